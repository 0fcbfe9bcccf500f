package com.bogdwellers.android.model;

import android.net.Uri;

import com.bogdwellers.android.util.AuthorityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A pipe through which every operation on a Uri passes.
 */
public class UriPipeline {
	private List rules;
	private Map collected;

	public UriPipeline() {
		this(Collections.emptyList());
	}

	public UriPipeline(List rules) {
		// Copied so later changes to the caller's list do not alter the rules.
		this.rules = new ArrayList(rules);
		this.collected = new LinkedHashMap();
	}

	/**
	 * @param uri the uri to draw input from
	 * @return the result of the rules applied to the incoming uri, or
	 * 		   uri if no rule changes it.
	 */
	public Uri applyTo(Uri uri) {
		return applyChain(uri, uri);
	}

	/**
	 * @param src the uri to draw input from
	 * @param dst the uri to transform and pass on
	 */
	public Uri applyChain(Uri src, Uri dst) {
		// Collected values hold only what the latest run gathered; callers must copy them before
		// the next run.
		collected.clear();
		for (Iterator it = rules.iterator(); it.hasNext();) {
			UriTranslationChain rule = (UriTranslationChain) it.next();
			// Rules run in insertion order, each receiving the destination produced by the one
			// before.
			dst = rule.translate(src, dst);
		}
		return dst;
	}

	public void addRule(UriTranslationChain rule) {
		rules.add(rule);
	}

	public Map copyCollected() {
		// Protect the returned Map from being changed
		return Collections.unmodifiableMap(new HashMap(collected));
	}

	final Map getCollected() {
		return collected;
	}

	// ============================ All-in accessor helper ===========================

	public static final String getComponent(Uri uri, String component) {
		// Unknown component names yield null; "port" gives "-1" when the Uri has no port.
		return (component.equals("uri")) ? uri.toString()
				: (component.equals("scheme")) ? uri.getScheme()
				: (component.equals("userinfo")) ? uri.getUserInfo()
				: (component.equals("host")) ? uri.getHost()
				: (component.equals("port")) ? String.valueOf(uri.getPort())
				: (component.equals("path")) ? uri.getPath()
				: (component.equals("query")) ? uri.getQuery()
				: (component.equals("fragment")) ? uri.getFragment()
				: null;
	}

	/**
	 * @return the URI with the set component
	 */
	public static final Uri setComponent(String value, Uri dst, String component) {
		Uri.Builder builder = dst.buildUpon();
		if (component.equals("uri")) {
			// A whole-uri value replaces dst entirely and ignores the builder.
			return Uri.parse(value);
		} else if (component.equals("scheme")) {
			builder.scheme(value);
		} else if (component.equals("userinfo")) {
			builder.authority(AuthorityUtils.toAuthority(value, dst.getHost(), dst.getPort()));
		} else if (component.equals("host")) {
			builder.authority(AuthorityUtils.toAuthority(dst.getUserInfo(), value, dst.getPort()));
		} else if (component.equals("port")) {
			builder.authority(AuthorityUtils.toAuthority(dst.getUserInfo(), dst.getHost(),
					Integer.valueOf(value).intValue()));
		} else if (component.equals("path")) {
			builder.path(value);
		} else if (component.equals("query")) {
			builder.query(value);
		} else if (component.equals("fragment")) {
			builder.fragment(value);
		}
		return builder.build();
	}

	// ============================= Default Construction ============================

	/**
	 * Creates a pipeline whose first rule handles the query of a request.
	 * For every given path placeholder a rule is added that formats it into
	 * the path; optionally the userinfo is collected as well.
	 */
	public static final UriPipeline createDefault() {
		return create(null, false);
	}

	public static final UriPipeline createForPaths(String[] paths) {
		return create(paths, false);
	}

	public static final UriPipeline create(String[] paths, boolean includeUser) {
		UriPipeline pipeline = new UriPipeline();
		// The query rule is added first, so it runs before any path or userinfo rule.
		pipeline.addRule(new UriTranslationChain(
				new ComponentGetter("query"), new MapQueryTranslator(pipeline)));
		if (paths != null) {
			// One FormatRule is shared by every path placeholder rule.
			FormatRule pathUniter = new FormatRule("path");
			for (String pathPlaceholder : paths) {
				QueryParamExtractor parExtractor = new QueryParamExtractor(pathPlaceholder);
				// Path rules run in the order the placeholders are given.
				pipeline.addRule(
						new UriTranslationChain(parExtractor, pathUniter, true));
			}
		}
		if (includeUser) {
			ComponentGetter userGetter = new ComponentGetter("userinfo");
			CollectingRule userCollector = new CollectingRule("userinfo", pipeline);
			pipeline.addRule(new UriTranslationChain(userGetter, userCollector));
		}
		return pipeline;
	}
}
