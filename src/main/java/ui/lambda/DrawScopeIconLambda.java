/*
 * Serves as the Function1 draw callback of a Compose Canvas. It takes the DrawScope receiver,
 * derives a scale unit from the canvas width, and strokes a path, lines or circles in the captured
 * color through ComposeBridge helpers. Only the width sets the scale, and height is never read, so
 * a canvas 48 wide and 24 tall still places points down to y 42.
 */
package ui.lambda;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import app.theme.ComposeBridge;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws one of three stroked icons in color, chosen by variant. Every coordinate is in grid units
 * multiplied by unit.
 */
public final class DrawScopeIconLambda implements Function1 {
    /**
     * Any value other than 0 or 1 selects the third icon.
     */
    public final int variant;
    /**
     * Passed unchanged to every drawPath, drawLine and drawCircle call.
     */
    public final long color;

    public DrawScopeIconLambda(long color, int variant) {
        this.variant = variant;
        this.color = color;
    }

    // Each icon is laid out on a 24-unit grid and scaled to the canvas.
    @Override
    public final Object invoke(Object receiver) {
        // variant is not checked; negatives and large values also draw the third icon.
        switch (this.variant) {
            case 0: {
                DrawScope drawScope = (DrawScope) receiver;
                // Throws if the cast receiver is null. The string only names the parameter in the
                // error message.
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                // For example, a canvas width of 48 gives unit 2 and a stroke width of 3.2. A
                // result of 0 collapses the whole icon to a point.
                float unit = ComposeBridge.width(ComposeBridge.size(drawScope)) / 24.0F;
                float strokeWidth = unit * 1.6F;
                // getInternalPath exposes the platform Path, and the moveTo, lineTo and close
                // calls below act on it directly.
                AndroidPath path = (AndroidPath) AndroidPath_androidKt.Path();
                // Vertices at (21,3), (14.2,21), (10.5,13.5) and (3,9.8) in grid units; close
                // joins the last back to (21,3), making a closed four-sided outline.
                path.getInternalPath().moveTo(21.0F * unit, unit * 3.0F);
                path.getInternalPath().lineTo(unit * 14.2F, unit * 21.0F);
                path.getInternalPath().lineTo(unit * 10.5F, unit * 13.5F);
                path.getInternalPath().lineTo(unit * 3.0F, unit * 9.8F);
                path.getInternalPath().close();
                ComposeBridge.drawPath(
                        drawScope,
                        path,
                        this.color,
                        ComposeBridge.stroke(strokeWidth)
                );
                // A separate stroke from the first vertex to the third, drawn over the outline. At
                // unit 2 it runs from (42,6) to (21,27).
                float startX = 21.0F * unit;
                float startY = unit * 3.0F;
                long start = OffsetKt.Offset(startX, startY);
                float endX = unit * 10.5F;
                float endY = unit * 13.5F;
                long end = OffsetKt.Offset(endX, endY);
                ComposeBridge.drawLine(
                        drawScope,
                        this.color,
                        start,
                        end,
                        strokeWidth
                );
                break;
            }
            case 1: {
                DrawScope drawScope = (DrawScope) receiver;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                float unit = ComposeBridge.width(ComposeBridge.size(drawScope)) / 24.0F;
                float strokeWidth = unit * 1.6F;
                // Two strokes meet at the tip (9,12), one coming from (14,7) and one leaving
                // toward (14,17), which makes a left-pointing angle. At unit 2 the tip sits at
                // (18,24).
                float topX = unit * 14.0F;
                float topY = 7.0F * unit;
                long top = OffsetKt.Offset(topX, topY);
                float tipX = unit * 9.0F;
                float tipY = unit * 12.0F;
                long tip = OffsetKt.Offset(tipX, tipY);
                ComposeBridge.drawLine(
                        drawScope,
                        this.color,
                        top,
                        tip,
                        strokeWidth
                );
                // Starts at the same (9,12) tip where the first line ends; if one tip changes, the
                // other must change with it.
                float cornerX = unit * 9.0F;
                float cornerY = unit * 12.0F;
                long corner = OffsetKt.Offset(cornerX, cornerY);
                float bottomX = unit * 14.0F;
                float bottomY = unit * 17.0F;
                long bottom = OffsetKt.Offset(bottomX, bottomY);
                ComposeBridge.drawLine(
                        drawScope,
                        this.color,
                        corner,
                        bottom,
                        strokeWidth
                );
                break;
            }
            default: {
                DrawScope drawScope = (DrawScope) receiver;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                float unit = ComposeBridge.width(ComposeBridge.size(drawScope)) / 24.0F;
                float strokeWidth = unit * 1.6F;
                // Three horizontal strokes from x 3 to x 21, at y 6, 12 and 18. At unit 2 the
                // middle one spans (6,24) to (42,24).
                Iterator iterator = CollectionsKt.listOf(
                    new Float[]{
                        6.0F,
                        12.0F,
                        18.0F
                    }
                ).iterator();

                while (iterator.hasNext()) {
                    // The list holds boxed Floats, so each is read through Number before scaling.
                    float y = ((Number) iterator.next()).floatValue() * unit;
                    float leftX = unit * 3.0F;
                    long left = OffsetKt.Offset(leftX, y);
                    float rightX = unit * 21.0F;
                    long right = OffsetKt.Offset(rightX, y);
                    ComposeBridge.drawLine(
                            drawScope,
                            this.color,
                            left,
                            right,
                            strokeWidth
                    );
                }

                // One ring per line, centred on it with radius 2 units. The y values must match
                // the line heights above. At unit 2 the first ring centres at (30,12) with radius
                // 4.
                Pair[] centres = new Pair[3];
                // Each ring sits at a different x along its line: 15, 8.5 and 16.5 for the lines
                // at y 6, 12 and 18.
                centres[0] = new Pair(15.0F, 6.0F);
                centres[1] = new Pair(8.5F, 12.0F);
                centres[2] = new Pair(16.5F, 18.0F);
                List ringCentres = CollectionsKt.listOf(centres);
                Iterator pointIterator = ringCentres.iterator();

                while (pointIterator.hasNext()) {
                    Pair point = (Pair) pointIterator.next();
                    float x = ((Number) point.getFirst()).floatValue() * unit;
                    float y = ((Number) point.getSecond()).floatValue() * unit;
                    float radius = unit * 2.0F;
                    long offset = OffsetKt.Offset(x, y);
                    // The rings are drawn after all three lines, so they paint over them. They use
                    // the same stroke width as the lines.
                    ComposeBridge.drawCircle(
                            drawScope,
                            this.color,
                            radius,
                            offset,
                            ComposeBridge.stroke(strokeWidth)
                    );
                }
            }
        }

        // Every branch falls through to here, so the draw callback always returns Unit.
        return Unit.INSTANCE;
    }
}
