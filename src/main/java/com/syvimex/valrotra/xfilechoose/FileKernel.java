/*
 * Fixes, once when the class is first initialized, the VR folder name and path from the language
 * UnityCallAndroid reports (the Chinese name for "zh", the English one otherwise). It also
 * provides the listing sort that the search subclasses share.
 */
package com.syvimex.valrotra.xfilechoose;

import com.syvimex.valrotra.UnityCallAndroid;
import com.syvimex.valrotra.lib.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract  class FileKernel {

	protected static final String EN_VRNAME = "VRVideo";
	protected static final String ZH_VRNAME = "VR视频";
	protected static String VRNAME = null;
	protected static String VRPATH = null;
	
	static {	
		if("zh".equals(new UnityCallAndroid().getLanguage())) {
			VRNAME = ZH_VRNAME;
		}else{
			VRNAME = EN_VRNAME;
		}
		VRPATH = Utility.getExternalStorageDirectory()+"/"+VRNAME;
	}
	
	public List<File> sortFile(File[] files) {
		List<File> fileList = new ArrayList<File>();   
        Collections.addAll(fileList,files);  
        Collections.sort(fileList,new Comparator<File>(){  
  
            @Override  
            public int compare(File file1, File file2) {  
                // Returns 1 only when file1 alone is a directory, so plain files sort before
                // directories. Collections.sort is stable, so each group keeps its listing order.
                if (file1.isDirectory() && !file2.isDirectory()) {  
                    return 1;  
                } else if (!file1.isDirectory() && file2.isDirectory()) {  
                     return -1;  
                } else {  
                    return 0;  
                }  
            }  
        });
		return fileList;
	}


}
