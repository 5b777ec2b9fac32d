/*
 * Builds a horizontal row of star images, each inflated from one star layout, and tracks a
 * selection level. The constructors put it in rating mode with five clickable stars;
 * initSingelModel rebuilds it as a display-only row in which every star is selected. In rating
 * mode a tap, or setLevel, selects the chosen star and every star before it, and stores the
 * 1-based level that getLevel returns.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pritatec.art.R;

import java.util.ArrayList;

public class StarLayout extends LinearLayout {


    /**
     * Number of stars that addStar inflates and that the click listener walks through.
     */
    private int count;//评分 还是展示几星
    private boolean canRating = false;
    /**
     * Selected level counted from 1; it stays 0 until a star is tapped or setLevel is called.
     */
    private int curLevel;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.initRatingModel();


    }

    ArrayList<ImageView> starImgs = new ArrayList<>();

    private void initRatingModel() {
        this.count = 5;
        this.canRating = true;
        addStar();
    }

    public void initSingelModel(int count) {
        this.count = count;
        this.canRating = false;
        addStar();
    }

    /**
     * level counts from 1 and reuses the click path on the star at index level - 1, while zero or
     * negative values change nothing; for example, 3 selects indexes 0 to 2 and getLevel then
     * returns 3.
     */
    public void setLevel(int level) {
        if (level > 0) {
            clickListener.onClick(starImgs.get(level - 1));
        }
    }

    public int getLevel() {
        return curLevel;
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the star's 0-based index set in addStar; stars at or below it are
            // selected and the rest are cleared.
            int level = (int) v.getTag();
            curLevel = level + 1;
            for (int i = 0; i < count; i++) {
                ImageView imageView = starImgs.get(i);
                if (i <= level) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            }
        }
    };

    private void addStar() {
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.star, null);
            ImageView imageView = view.findViewById(R.id.iv_star);
            imageView.setTag(i);
            starImgs.add(imageView);
            addView(view);
            // Display-only stars get no listener and are all shown selected.
            if (canRating) {
                imageView.setOnClickListener(clickListener);
            } else {
                imageView.setSelected(true);
            }
        }

    }

}
