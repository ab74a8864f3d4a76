/*
 * Turns a JSON description of a video download into a NotCompleteVideoEntity and stores it through
 * a DBUtils that is opened and released for each call.
 */
package com.syvimex.valrotra.online.video;

import com.syvimex.valrotra.db.DBUtils;
import com.syvimex.valrotra.lib.utils.JsonUtil;

import java.util.List;

public class DownloadVideoTool {
    
    /**
     * 将JSON描述的下载任务保存到数据库
     * @param videoEntity
     */
    public void addTask(String videoEntity) {
        NotCompleteVideoEntity entity = JsonUtil.jsonToClazz(videoEntity, NotCompleteVideoEntity.class);
        
        DBUtils dbUtils = new DBUtils();
        dbUtils.save(entity);
        dbUtils.release();
        
    }
    
    private void judgeTaskRun() {
        DBUtils dbUtils = new DBUtils();
        // A null result from findAll is counted as zero tasks.
        List<NotCompleteVideoEntity> entitys = dbUtils.findAll(NotCompleteVideoEntity.class);
        int size = entitys == null ? 0 : entitys.size();
    }
    
    private void startDownload(String videoName, String videoPath) {
    
    }
    
}
