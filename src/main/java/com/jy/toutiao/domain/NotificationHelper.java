/*
 * Posts a system notification for a pushed article that opens NewsContentActivity with the
 * article's id code and clears itself once tapped.
 */
package com.jy.toutiao.domain;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jy.toutiao.InitApp;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.util.RandomUtils;

public class NotificationHelper {

    public static void pushDaliyNews(DocSummary docSummary) {
        Intent newsIntent = new Intent(InitApp.AppContext, NewsContentActivity.class);
        newsIntent.putExtra(NewsContentActivity.EXTRA_PARAM1, docSummary.getIdCode());
        // Under FLAG_UPDATE_CURRENT, PendingIntents that share a request code and match in intent
        // share replaced extras, so differing codes keep each notification on its own article.
        int requestCode = RandomUtils.getRandom(1000);
        PendingIntent pi = PendingIntent.getActivity(InitApp.AppContext, requestCode, newsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(InitApp.AppContext);
        builder.setContentTitle(docSummary.getTitle())
                .setContentText(docSummary.getDescription()) //1.不是自定义通知必须要有
                .setContentIntent(pi) //2.不是自定义通知必须要有
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true) //3.从通知结果页面返回时通知消失
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher); //4.不是自定义通知必须要有

        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The notification actually posted is the one from build(), and its flags are then set to
        // FLAG_AUTO_CANCEL alone.
        notification = builder.build();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) InitApp.AppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The article id, narrowed to int, is the notification id, so notifying the same article
        // again replaces its earlier notification.
        manager.notify((int) (docSummary.getId()), notification);
    }
}
