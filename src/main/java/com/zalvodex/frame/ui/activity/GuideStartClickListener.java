/*
 * Click handler that ends the guide: it stores the current version in preferences and commits,
 * marks the guide record as installed, adds the installed version name, then opens MainActivity
 * and finishes the guide so Back does not return to it.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.AppConfig;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.util.FileUtils;

class GuideStartClickListener implements View.OnClickListener
{
    final GuideActivity activity;

    GuideStartClickListener( GuideActivity activity )
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        PreferenceHelper.getInstance().putString("verion_name", AppConfig.version);
        PreferenceHelper.getInstance().commit();

        //重要记得更新安装版本号
        GuideManager.getInstance();
        GuideManager.guideItem.isHaveInstall = 1;
        GuideManager.getInstance();
        GuideManager.addVersion( FileUtils.getVersionName( AppBootstrap.application ));

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
