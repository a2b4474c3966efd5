/*
 * Copies SimpleEditActivity's extras from its launching intent. Each value is read under its
 * camel-case key if the intent has that key, and otherwise under the form returned by
 * StrUtil.camel2Underline. contentKey falls back to "name" and max to "214" when missing or empty.
 * title, url, content and commonJsonStr stay null when neither key is present.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class SimpleEditActivity$$Proxy implements IProxy<SimpleEditActivity> {

  
  @Override
  public void inject(Context context, SimpleEditActivity target) {

    // hasExtra picks the key. The underline form is read only when the camel-case key is absent,
    // so a camel-case key wins when both are present.
    if(target.getIntent().hasExtra("commonJsonStr")){
          target.commonJsonStr = target.getIntent().getStringExtra("commonJsonStr");
        }else{
          target.commonJsonStr = target.getIntent().getStringExtra(StrUtil.camel2Underline("commonJsonStr"));
        }        
        if(target.getIntent().hasExtra("url")){
          target.url = target.getIntent().getStringExtra("url");
        }else{
          target.url = target.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
        }        
        if(target.getIntent().hasExtra("contentKey")){
          target.contentKey = target.getIntent().getStringExtra("contentKey");
        }else{
          target.contentKey = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentKey"));
        }        
        // An empty string also falls back. For example, contentKey="" becomes "name".
        if(target.contentKey==null||target.contentKey.length() == 0)
          target.contentKey = "name";
        if(target.getIntent().hasExtra("max")){
          target.max = target.getIntent().getStringExtra("max");
        }else{
          target.max = target.getIntent().getStringExtra(StrUtil.camel2Underline("max"));
        }        
        // max stays a String. SimpleEditActivity parses it with Integer.parseInt on each submit.
        if(target.max==null||target.max.length() == 0)
          target.max = "214";
        if(target.getIntent().hasExtra("content")){
          target.content = target.getIntent().getStringExtra("content");
        }else{
          target.content = target.getIntent().getStringExtra(StrUtil.camel2Underline("content"));
        }        
        if(target.getIntent().hasExtra("title")){
          target.title = target.getIntent().getStringExtra("title");
        }else{
          target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
        }        
    
  }
  
  /**
   * SimpleEditActivity uses no events, so both event hooks are empty.
   */
  @Override 
  public void injectEvent(final SimpleEditActivity target) {

    
  }
  
  @Override 
  public void unInjectEvent(SimpleEditActivity target) {

  }
}
