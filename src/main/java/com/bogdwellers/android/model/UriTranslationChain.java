package com.bogdwellers.android.model;

import android.net.Uri;

/**
 * Extracts a part of a source <code>Uri</code> with a ComponentGetter and applies it
 * to a target <code>Uri</code> with a ComponentRule.
 */
public class UriTranslationChain {
    private ComponentGetter extractor;
    private ComponentRule translator;
    private boolean required;

    public UriTranslationChain(ComponentGetter extractor, ComponentRule translator) {
        this(extractor, translator, false);
    }
    public UriTranslationChain(ComponentGetter extractor, ComponentRule translator, boolean required) {
        this.extractor = extractor;
        this.translator = translator;
        this.required = required;
    }

    public Uri translate(Uri value, Uri uri) {
        // A null source Uri is treated the same as a missing part.
        String input = value == null ? null : extractor.get(value);
        if(input != null) {
            // The extracted value is first decorated and then applied to the target Uri.
            uri = translator.apply(translator.decorate(input), uri);
        } else if(required) {
            // Only chains marked required reject the input; otherwise the target Uri is returned
            // unchanged.
            throw new IllegalArgumentException("The source Uri is missing a mandatory part!");
        }
        return uri;
    }
}
