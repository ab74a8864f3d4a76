package com.syvimex.domain;

/**
 * A candidate word of a speech result segment.
 */
public class Cw {
	private String w;

	public String getW() {
		return w;
	}

	public void setW(String w) {
		this.w = w;
	}
}
