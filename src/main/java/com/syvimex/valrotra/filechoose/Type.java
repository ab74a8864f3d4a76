/*
 * Holds the movie extensions and name tags that FileMovieUnity joins into its patterns, plus a
 * folder-name list. Each add stores the upper-case form before the given one, and toString joins
 * all entries with "|", e.g. "MP4|mp4|AVI|avi|...", which forms a regex alternation.
 */
package com.syvimex.valrotra.filechoose;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Type {

	public static List<String> moviceType = new ArrayList<String>() {
		private static final long serialVersionUID = 2478262331151021921L;

		{
			add("mp4");
			add("avi");
			add("rmvb");
			add("3gp");
			add("mkv");
			add("flv");
			add("wmv");
			add("rm");
			add("mov");
			add("m4v");
			add("f4v");
			add("asf");
		}

		// 同时加入大写形式和原样形式
		public boolean add(String s) {
			// Locale.ENGLISH keeps the upper-casing independent of the device locale.
			super.add(s.toUpperCase(Locale.ENGLISH));
			return super.add(s);
		}

		@Override
		public String toString() {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < moviceType.size(); i++) {
				stringBuffer.append(moviceType.get(i) + "|");
			}
			// Drops the trailing "|".
			return stringBuffer.substring(0, stringBuffer.length() - 1);
		}
	};

	public static List<String> moviceName = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("_180_");
			add("_360_");
			add("_3dv");
			add("_tb");
			add("_3dh");
			add("_lr");
			add("_Dome");
			add("_fulldome");

			// Entries already in upper case, such as "_LR", end up twice; the alternation matches
			// the same names either way.
			add("_LR");
			add("_RL");
			add("_TB");
			add("_BT");
			add("_rl");
			add("_bt");
			add("_3dph");
			add("_3dpv");

			add("_SBS");
		}

		// 同时加入大写形式和原样形式
		public boolean add(String s) {
			super.add(s.toUpperCase(Locale.ENGLISH));
			return super.add(s);
		}

		@Override
		public String toString() {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < moviceName.size(); i++) {
				stringBuffer.append(moviceName.get(i) + "|");
			}
			return stringBuffer.substring(0, stringBuffer.length() - 1);
		}
	};
	
	public static List<String> filterFolderNames = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("Android");
		}
	};

}
