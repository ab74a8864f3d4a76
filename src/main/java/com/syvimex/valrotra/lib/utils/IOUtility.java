package com.syvimex.valrotra.lib.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class IOUtility {

	/**
	 * Saves the text as the named file in SDUtility's game folder when the SD card is mounted,
	 * else in the app's own files.
	 *
	 * @param coded XOR-codes the content as SDUtility.codeXOR does
	 */
	public static boolean saveToSDOrContext(Context context, String text, String name, boolean coded) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		if (SDUtility.isSDPresent() && SDUtility.getGameFolder() != null) {
			return SDUtility.save(SDUtility.getGameFolder() + name, data, coded);
		}
		if (coded) {
			SDUtility.codeXOR(data);
		}
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
