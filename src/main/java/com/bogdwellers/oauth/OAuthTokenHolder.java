/*
 * Holds one set of OAuth credentials for the signer. The consumer key and secret are given at
 * construction, and only subclasses can change the secret. The token, token secret, callback and
 * verifier can be set one by one, cleared together or carried into a copy.
 */
package com.bogdwellers.oauth;

/**
 * Container for OAuth credentials.
 */
public class OAuthTokenHolder implements OAuthCredentials {
	private String consumerKey;
	private String consumerSecret;
	private String token;
	private String tokenSecret;
	private String callback;
	private String verifier;
	
	public OAuthTokenHolder(String consumerKey, String consumerSecret) {
		// Starts without a token or token secret. Both constructors leave the callback and
		// verifier null.
		this(consumerKey, consumerSecret, null, null);
	}
	
	public OAuthTokenHolder(final String consumerKey, final String consumerSecret, final String token, final String tokenSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.token = token;
		this.tokenSecret = tokenSecret;
	}
	
	@Override
	public String getConsumerKey() {
		return consumerKey;
	}
	
	@Override
	public String getConsumerSecret() {
		return consumerSecret;
	}
	
	protected void setConsumerSecret(String consumerSecret) {
		this.consumerSecret = consumerSecret;
	}
	
	@Override
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	@Override
	public String getTokenSecret() {
		return tokenSecret;
	}
	
	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}
	
	@Override
	public String getCallback() {
		return this.callback;
	}
	
	public void setCallback(String callback) {
		this.callback = callback;
	}
	
	@Override
	public String getVerifier() {
		return verifier;
	}
	
	public void setVerifier(String verifier) {
		this.verifier = verifier;
	}
	
	/**
	 * Forget tokens to try to obtain new ones.
	 */
	public void clearTokens() {
		// Keeps the consumer key and secret, so the same holder can go through the token exchange
		// again.
		this.token = null;
		this.tokenSecret = null;
		this.callback = null;
		this.verifier = null;
	}
	
	/**
	 * Returns a copy of this holder.
	 */
	public OAuthTokenHolder copy() {
		// Copies field by field into a new holder. Later setter calls on either holder leave the
		// other unchanged.
		final OAuthTokenHolder cloned = new OAuthTokenHolder(this.consumerKey, this.consumerSecret);
		cloned.token = this.token;
		cloned.tokenSecret = this.tokenSecret;
		cloned.callback = this.callback;
		cloned.verifier = this.verifier;
		return cloned;
	}
	
	/**
	 * Proxies the call to {@link #copy()}.
	 */
	@Override
	public Object clone() {
		// Builds the result through copy() rather than super.clone(), so all six fields come from
		// this holder.
		return copy();
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("OAuthTokenHolder [consumerKey=").append(consumerKey);
		sb.append(", consumerSecret=").append(consumerSecret);
		sb.append(", token=").append(token);
		sb.append(", tokenSecret=").append(tokenSecret);
		sb.append(", verifier=").append(verifier);
		sb.append(", callback=").append(callback);
		sb.append("]");
		return sb.toString();
	}
	
}
