/*
 * Fills a ThreadPostActivity's FileUploader from Ioc and its string extras from the launching
 * intent, before the activity uses them. Each extra is read under its camel-case key when the
 * intent has that key, and otherwise under the underscore form that StrUtil.camel2Underline
 * derives from it. The event hooks do nothing.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.common.service.file.FileUploader;

public class ThreadPostActivity$$Proxy implements IProxy<ThreadPostActivity> {

	@Override
	public void inject(Context context, ThreadPostActivity activity) {
		activity.fileUploader = Ioc.get(context, FileUploader.class);
		
		//for  field
		
		if(activity.getIntent().hasExtra("name")){
			activity.name = activity.getIntent().getStringExtra("name");
		}else{
			// When neither key is present, getStringExtra gives null, so name, circleId, fid and
			// sortId can stay null here.
			activity.name = activity.getIntent().getStringExtra(StrUtil.camel2Underline("name"));
		}
		
		if(activity.getIntent().hasExtra("circleId")){
			activity.circleId = activity.getIntent().getStringExtra("circleId");
		}else{
			activity.circleId = activity.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
		}
		
		if(activity.getIntent().hasExtra("fid")){
			activity.fid = activity.getIntent().getStringExtra("fid");
		}else{
			activity.fid = activity.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
		}
		
		if(activity.getIntent().hasExtra("sortId")){
			activity.sortId = activity.getIntent().getStringExtra("sortId");
		}else{
			activity.sortId = activity.getIntent().getStringExtra(StrUtil.camel2Underline("sortId"));
		}
		
		if(activity.getIntent().hasExtra("showSort")){
			activity.showSort = activity.getIntent().getStringExtra("showSort");
		}else{
			activity.showSort = activity.getIntent().getStringExtra(StrUtil.camel2Underline("showSort"));
		}
		// A missing or empty value becomes "false", so later checks such as "true".equals(jumpTo)
		// always compare against a non-null string.
		if(activity.showSort == null || activity.showSort.length() == 0){
			activity.showSort = "false";
		}
		
		if(activity.getIntent().hasExtra("jumpTo")){
			activity.jumpTo = activity.getIntent().getStringExtra("jumpTo");
		}else{
			activity.jumpTo = activity.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
		}
		if(activity.jumpTo == null || activity.jumpTo.length() == 0){
			activity.jumpTo = "false";
		}

	}

	@Override
	public void injectEvent(ThreadPostActivity activity) {

	}

	@Override
	public void unInjectEvent(ThreadPostActivity activity) {

	}

}
