/*
 * Provides an expandable header row for a FlexibleAdapter list. The item reports itself as a
 * top-level expandable that starts expanded, exposes its mutable children list as sub-items and
 * inflates a header layout. Binding attaches a click listener that toggles expansion through the
 * view holder and then sets the arrow icon to match the item's expanded flag.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class SecurityHeaderItem extends AbstractFlexibleItem implements IExpandable {
   /**
    * Starts true, so the children show when the header first appears.
    */
   public boolean expanded = true;
   public final List<IFlexible> children = new ArrayList<>();

   @Override
   public int getExpansionLevel() {
      // Level 0 marks this header as a root of the expandable hierarchy.
      return 0;
   }

   @Override
   public boolean isExpanded() {
      return this.expanded;
   }

   @Override
   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   @Override
   public List<IFlexible> getSubItems() {
      return this.children;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.header_wifi_security_network_security;
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new SecurityHeaderItem.SecurityHeaderViewHolder(view, adapter);
   }

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
      final SecurityHeaderItem.SecurityHeaderViewHolder headerHolder = (SecurityHeaderItem.SecurityHeaderViewHolder)holder;
      Preconditions.checkNotNull(headerHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The listener is set on every bind, so a recycled row toggles the item it currently shows.
      headerHolder.itemView.setOnClickListener(v -> onHeaderClick(headerHolder, this, v));
   }

   @Override
   public boolean equals(Object other) {
      // Identity equality: two headers are equal only when they are the same object, which matches
      // the inherited hashCode.
      return this == other;
   }

   public static final void onHeaderClick(SecurityHeaderItem.SecurityHeaderViewHolder holder, SecurityHeaderItem item, View v) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The arrow is chosen after the toggle, so it reflects the flag as the toggle left it: down
      // when expanded, up when collapsed.
      holder.toggleExpansion();
      holder.arrowView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
   }

   public static final class SecurityHeaderViewHolder extends ExpandableViewHolder {
      // Made public so that the item can toggle its own expansion.
      @Override
      public void toggleExpansion() {
         super.toggleExpansion();
      }

      public final AppCompatImageView arrowView;

      public SecurityHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
         super(view, adapter);
         Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // The arrow view is looked up once here. The null check fails construction if the layout
         // lacks arrowImageView.
         AppCompatImageView arrow = (AppCompatImageView) view.findViewById(R.id.arrowImageView);
         Preconditions.checkNotNullExpressionValue(arrow, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.arrowView = arrow;
      }
   }
}
