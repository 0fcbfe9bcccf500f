package com.bogdwellers.oauth;

/**
 * The consumer and token values an OAuthSigner signs with.
 */
public interface OAuthCredentials {
	
	public String getConsumerKey();
	
	public String getConsumerSecret();
	
	/**
	 * The token pair belongs to the user; the consumer pair, above, to the application.
	 */
	public String getToken();
	
	public String getTokenSecret();
	
	public String getCallback();
	
	public String getVerifier();
	
}
