package com.syvimex.domain;

import java.util.List;

/**
 * One segment of a speech result, with its candidate words.
 */
public class Ws {
	private List<Cw> cw;

	public List<Cw> getCw() {
		return cw;
	}

	public void setCw(List<Cw> cw) {
		this.cw = cw;
	}
}
