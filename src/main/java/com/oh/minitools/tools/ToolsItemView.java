package com.oh.minitools.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.minitools.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToolsItemView
    extends ConstraintLayout {
  
  public Drawable background;

  public String title;

  public Drawable icon;

  public TextView titleView;

  public ImageView iconView;
  public ImageView largeIconView;
  public static final void invokeClick(Function0 it, View view) {
		it.invoke();
	}

	public final void setClickListener(final Function0<Unit> listener) {
		setOnClickListener(view -> invokeClick(listener, view));
	}

    public ToolsItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.item_tool_entry, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniToolsView);
        this.background = a.getDrawable(R.styleable.MiniToolsView_tool_bg);
        this.title = a.getString(R.styleable.MiniToolsView_tool_title);
        this.icon = a.getDrawable(R.styleable.MiniToolsView_tool_icon);
        a.recycle();

        this.titleView = findViewById(R.id.tv_title);
        this.iconView = findViewById(R.id.iv_icon);
        this.largeIconView = findViewById(R.id.iv_icon_large);

        setBackgroundDrawable(this.background);
        TextView it = this.titleView;
        if (it != null) {
            it.setText(this.title);
        }
        ImageView view = this.iconView;
        if (view != null) {
          view.setImageDrawable(this.icon);
        }
        ImageView view2 = this.largeIconView;
        if (view2 != null) {
          view2.setImageDrawable(this.icon);
            }
    }

}
