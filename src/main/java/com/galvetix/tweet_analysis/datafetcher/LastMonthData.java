package com.galvetix.tweet_analysis.datafetcher;

/**
 * The Class LastMonthData.
 */
public class LastMonthData {


	
	/** The web string. */
	private String webString;

	/**
	 * Gets the web string.
	 *
	 * @return the web string
	 */
	public String getWebString() {
		// Returns null until setWebString has been called.
		return webString;
	}

	/**
	 * Sets the web string.
	 *
	 * @param webString the new web string
	 */
	public void setWebString(String webString) {
		this.webString = webString;
	}
}
