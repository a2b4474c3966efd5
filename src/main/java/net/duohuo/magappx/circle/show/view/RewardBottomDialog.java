/*
 * Builds a full-width bottom sheet with one row per reward type, each row labelled with its type's
 * name. Tapping a row dismisses the sheet and hands that type's link to UrlScheme.toUrl, while the
 * cancel view only dismisses it. An empty list leaves just the cancel entry.
 */
package net.duohuo.magappx.circle.show.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.RewardTypes;

/**
 * Bottom sheet that lists the ways to reward a post; a choice opens its pay link, cancel closes.
 */
public class RewardBottomDialog extends Dialog {

    public RewardBottomDialog(final Context context, List<RewardTypes> rewardTypes) {
        super(context);
        Window window = getWindow();
        // Android requires window features to be requested before setContentView adds content, so
        // this call has to come first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reward_bottom_dialog);
        // Clearing the decor padding lets the MATCH_PARENT width set below reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.AnimBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        LinearLayout typesV = (LinearLayout) findViewById(R.id.reward_types);
        for (final RewardTypes type : rewardTypes) {
            // Inflating against typesV without attaching keeps the item's own layout params, and
            // addView attaches the row afterwards.
            View itemV = LayoutInflater.from(context).inflate(R.layout.reward_type_item, typesV, false);
            ((TextView) itemV.findViewById(R.id.name)).setText(type.getName());
            itemV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed before the link is opened, so it closes whatever the
                    // link leads to.
                    dismiss();
                    UrlScheme.toUrl(context, type.getLink());
                }
            });
            typesV.addView(itemV);
        }
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
