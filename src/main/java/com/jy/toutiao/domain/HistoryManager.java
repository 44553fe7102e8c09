package com.jy.toutiao.domain;

import android.content.Context;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.util.BackgroundThread;
import com.jy.toutiao.util.EntitySaveHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * newDocData buffers items added since the last merge. cacheDocData mirrors the file cache, newest
 * first. Both are touched from the main thread and from the background merge, so the methods here
 * hold this instance's lock while they use them.
 */
public class HistoryManager {
    private ArrayList<DocSummary> newDocData;
    private ArrayList<DocSummary> cacheDocData ;
    private final String FILE_CACHE_NEWS = "cache_list_news" ;

    private HistoryManager() {
        newDocData = new ArrayList<DocSummary>();
        cacheDocData = new ArrayList<DocSummary>();
    }

    private static class Holder{
        private static HistoryManager ins = new HistoryManager() ;
    }
    public static HistoryManager getIns(){
        return Holder.ins ;
    }

    /**
     * Only buffers the item. getHistory does not show it until mergeData has run.
     */
    public synchronized void add(DocSummary docSummary) {
        newDocData.add(docSummary) ;
    }

    /**
     * Leaves newDocData untouched, so pending items return after the next merge.
     */
    public synchronized void clear(Context ctx){
        //清空内存
        cacheDocData.clear() ;
        //清空文件
        EntitySaveHelper.deleteFileCache(ctx, FILE_CACHE_NEWS) ;
    }

    /**
     * Loads from file only while the in-memory list is empty. Returns a copy, so a later merge
     * does not change the list the caller holds.
     */
    public synchronized List<DocSummary> getHistory(Context ctx) {
        //如果内存为空
        if(cacheDocData.size() == 0){
            //从缓存获取
            ArrayList<DocSummary> list = (ArrayList<DocSummary>) EntitySaveHelper.readFromFileCache(ctx, FILE_CACHE_NEWS) ;
            if(list != null){
                cacheDocData.addAll(list) ;
            }
        }

        return new ArrayList<DocSummary>(cacheDocData) ;
    }


    /**
     * 合并数据
     * @param ctx
     */
    public void mergeData(final Context ctx) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                synchronized (HistoryManager.this) {
                    //如果内存为空，则读取文件缓存
                    if(cacheDocData.size() == 0){
                        ArrayList<DocSummary> list = (ArrayList<DocSummary>) EntitySaveHelper.readFromFileCache(ctx, FILE_CACHE_NEWS) ;

                        if(list != null){
                            cacheDocData.addAll(list) ;
                        }
                    }

                    //把重复的相同文章删掉
                    for(DocSummary n : newDocData){
                        long id = n.getId() ;
                        DocSummary find = null ;
                        for(DocSummary m : cacheDocData){
                            if(m.getId() == id){
                                find = m ;
                                break;
                            }
                        }
                        if(find != null){
                            cacheDocData.remove(find) ;
                        }
                        //合并：后读的排在前面
                        cacheDocData.add(0, n) ;
                    }

                    // Emptied after merging so the next merge does not insert the same items again.
                    newDocData.clear() ;

                    //写文档入缓存
                    EntitySaveHelper.asyncWriteToFileCache(ctx, FILE_CACHE_NEWS, cacheDocData, null);
                }
            }
        });
    }
}
