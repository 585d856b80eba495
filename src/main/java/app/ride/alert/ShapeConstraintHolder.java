/*
 * Row holder for a ProgressBinding rooted at a ConstraintLayout that builds one ShapeSpec per
 * holder. The spec covers four edges and four corners, and every corner gets a fixed size of 5.0.
 * The constructor only builds the spec and stores it in shapeAppearance.
 */
package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ProgressBinding;
import recycler.BaseViewHolder;
import shape.CameraMembersFactory;
import shape.EdgeStyle;
import shape.FixedCornerSize;
import shape.ShapeSpec;

public final class ShapeConstraintHolder extends BaseViewHolder {
   public final ProgressBinding binding;
   public final ShapeSpec shapeAppearance;

   public ShapeConstraintHolder(ProgressBinding binding) {
      super((ConstraintLayout) binding.rootView);
      this.binding = binding;
      // Each edge, corner and size is a separate instance, so later changes to one side of the
      // spec do not affect the others.
      EdgeStyle topLeftEdge = new EdgeStyle();
      EdgeStyle topRightEdge = new EdgeStyle();
      EdgeStyle bottomRightEdge = new EdgeStyle();
      EdgeStyle bottomLeftEdge = new EdgeStyle();
      CameraMembersFactory topLeftCorner = new CameraMembersFactory(0);
      CameraMembersFactory topRightCorner = new CameraMembersFactory(0);
      CameraMembersFactory bottomRightCorner = new CameraMembersFactory(0);
      CameraMembersFactory bottomLeftCorner = new CameraMembersFactory(0);
      // All four corners get the same fixed size, 5.0.
      FixedCornerSize topLeftSize = new FixedCornerSize(5.0F);
      FixedCornerSize topRightSize = new FixedCornerSize(5.0F);
      FixedCornerSize bottomRightSize = new FixedCornerSize(5.0F);
      FixedCornerSize bottomLeftSize = new FixedCornerSize(5.0F);
      // Each edge, corner and size field is assigned below, so the spec holds the objects built
      // above.
      ShapeSpec model = new ShapeSpec(0);
      model.topLeftEdge = topLeftEdge;
      model.topRightEdge = topRightEdge;
      model.bottomRightEdge = bottomRightEdge;
      model.bottomLeftEdge = bottomLeftEdge;
      model.topLeftSize = topLeftSize;
      model.topRightSize = topRightSize;
      model.bottomRightSize = bottomRightSize;
      model.bottomLeftSize = bottomLeftSize;
      model.topLeftCorner = topLeftCorner;
      model.topRightCorner = topRightCorner;
      model.bottomRightCorner = bottomRightCorner;
      model.bottomLeftCorner = bottomLeftCorner;
      // Built once for each holder, so no two rows share a spec.
      this.shapeAppearance = model;
   }
}
