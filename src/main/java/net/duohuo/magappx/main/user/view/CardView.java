/*
 * Inflates card_item once in the constructor and, on each bind, copies a Card's picture, name,
 * description, validity and count into the bound views.
 */
package net.duohuo.magappx.main.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.Card;

/**
 * A membership card tile: picture, name, description, validity and count. It is a list row and can also be put into any
 * ViewGroup with addToView.
 */
public class CardView extends DataView<Card> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.num)
    TextView numV;

    public CardView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.card_item, null));
    }

    @Override
    public void bindView(Card item) {
        // A null item returns early and leaves the previous card's values showing in a reused row.
        if (item == null) {
            return;
        }
        picV.loadView(item.getPic(), R.color.image_def);
        nameV.setText(item.getName());
        desV.setText(item.getDes());
        timeV.setText(item.getTimeStr());
        // The count is prefixed with "x": num 3 shows as "x3", and 0 as "x0".
        numV.setText("x" + item.getNum());
    }

    public void addToView(ViewGroup parent) {
        // A view can have only one parent, so calling this a second time with the root already
        // attached throws IllegalStateException.
        parent.addView(getRootView());
    }
}
