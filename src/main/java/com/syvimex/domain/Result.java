package com.syvimex.domain;

import java.util.List;

/**
 * A speech recognizer result: its words are ws[].cw[].w.
 */
public class Result {
	private List<Ws> ws;

	public List<Ws> getWs() {
		return ws;
	}

	public void setWs(List<Ws> ws) {
		this.ws = ws;
	}
}
