package com.adapter.mediation;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * 广告媒体控件.
 * 
 */
public class AdMediaController extends MediaController 
{
	/**
	 * Holds the ad configuration and session alongside the standard media controls.
	 */
	private final String tag = getClass().getSimpleName();
	
	/**
	 * 构造函数.
	 * 
	 * @param context	Context
	 * @param adConfig	广告配置
	 * @param adSession	广告会话
	 */
	public AdMediaController(Context context, AdConfig adConfig, AdSession adSession) 
	{
		super(context);
		this.adConfig = adConfig;
		this.adSession = adSession;
	}

	/* (non-Javadoc)
	 * @see android.widget.MediaController#setAnchorView(android.view.View)
	 */
	@Override
	public void setAnchorView(View view) 
	{
		super.setAnchorView(view);
	}

	/**
	 * 广告配置.
	 */
	private AdConfig adConfig;
	/**
	 * 广告会话.
	 */
	private AdSession adSession;
}
