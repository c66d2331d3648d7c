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
 * multiplied by size_.
 */
public final class DrawScopeIconLambda implements Function1 {
    public final int variant;
    public final long color;

    public DrawScopeIconLambda(long color, int variant) {
        this.variant = variant;
        this.color = color;
    }

    // Each icon is laid out on a 24-unit grid and scaled to the canvas.
    @Override
    public final Object invoke(Object message) {
        switch (this.variant) {
            case 0: {
                DrawScope drawScope = (DrawScope) message;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                // For example, a canvas width of 48 gives size_ 2 and a stroke width of 3.2. A
                // result of 0 collapses the whole icon to a point.
                float size_ = ComposeBridge.width(ComposeBridge.size(drawScope)) / 24.0F;
                float lineStroke_ = size_ * 1.6F;
                // Closed four-point outline through (21,3), (14.2,21), (10.5,13.5) and (3,9.8).
                AndroidPath path = (AndroidPath) AndroidPath_androidKt.Path();
                path.getInternalPath().moveTo(21.0F * size_, size_ * 3.0F);
                path.getInternalPath().lineTo(size_ * 14.2F, size_ * 21.0F);
                path.getInternalPath().lineTo(size_ * 10.5F, size_ * 13.5F);
                path.getInternalPath().lineTo(size_ * 3.0F, size_ * 9.8F);
                path.getInternalPath().close();
                ComposeBridge.drawPath(
                        drawScope,
                        path,
                        this.color,
                        ComposeBridge.stroke(lineStroke_)
                );
                // An extra line from the outline's first vertex (21,3) to its third (10.5,13.5).
                // These coordinates must stay in step with the path above.
                float vx = 21.0F * size_;
                float vy = size_ * 3.0F;
                long p1 = OffsetKt.Offset(vx, vy);
                float vx_ = size_ * 10.5F;
                float vy_ = size_ * 13.5F;
                long p2 = OffsetKt.Offset(vx_, vy_);
                ComposeBridge.drawLine(
                        drawScope,
                        this.color,
                        p1,
                        p2,
                        lineStroke_
                );
                break;
            }
            case 1: {
                // Two strokes meeting at (9,12), from (14,7) and from (14,17), forming an angle
                // that points left.
                DrawScope drawScope = (DrawScope) message;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                float size_ = ComposeBridge.width(ComposeBridge.size(drawScope)) / 24.0F;
                float lineStroke_ = size_ * 1.6F;
                float vx = size_ * 14.0F;
                float vy = 7.0F * size_;
                long p1 = OffsetKt.Offset(vx, vy);
                float vx_1 = size_ * 9.0F;
                float vy_1 = size_ * 12.0F;
                long p2 = OffsetKt.Offset(vx_1, vy_1);
                ComposeBridge.drawLine(
                        drawScope,
                        this.color,
                        p1,
                        p2,
                        lineStroke_
                );
                float vx_2 = size_ * 9.0F;
                float vy_2 = size_ * 12.0F;
                long p3 = OffsetKt.Offset(vx_2, vy_2);
                float vx_4 = size_ * 14.0F;
                float vy_4 = size_ * 17.0F;
                long p4 = OffsetKt.Offset(vx_4, vy_4);
                ComposeBridge.drawLine(
                        drawScope,
                        this.color,
                        p3,
                        p4,
                        lineStroke_
                );
                break;
            }
            default: {
                DrawScope drawScope = (DrawScope) message;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                float size_ = ComposeBridge.width(ComposeBridge.size(drawScope)) / 24.0F;
                float lineStroke_ = size_ * 1.6F;
                // Three full-width horizontal lines at y 6, 12 and 18, each running from x 3 to x
                // 21.
                Iterator iterator = CollectionsKt.listOf(
                    new Float[]{
                        6.0F,
                        12.0F,
                        18.0F
                    }
                ).iterator();

                while (iterator.hasNext()) {
                    float y = ((Number) iterator.next()).floatValue() * size_;
                    float vx = size_ * 3.0F;
                    long p1 = OffsetKt.Offset(vx, y);
                    float vx_1 = size_ * 21.0F;
                    long p2 = OffsetKt.Offset(vx_1, y);
                    ComposeBridge.drawLine(
                            drawScope,
                            this.color,
                            p1,
                            p2,
                            lineStroke_
                    );
                }

                // One ring per line, centred on it with radius 2 units. The y values must match
                // the line heights above. At size_ 2 the first ring centres at (30,12) with radius
                // 4.
                Pair[] points = new Pair[3];
                points[0] = new Pair(15.0F, 6.0F);
                points[1] = new Pair(8.5F, 12.0F);
                points[2] = new Pair(16.5F, 18.0F);
                List points_ = CollectionsKt.listOf(points);
                Iterator pointIterator = points_.iterator();

                while (pointIterator.hasNext()) {
                    Pair point = (Pair) pointIterator.next();
                    float x = ((Number) point.getFirst()).floatValue() * size_;
                    float y = ((Number) point.getSecond()).floatValue() * size_;
                    float radius = size_ * 2.0F;
                    long offset = OffsetKt.Offset(x, y);
                    ComposeBridge.drawCircle(
                            drawScope,
                            this.color,
                            radius,
                            offset,
                            ComposeBridge.stroke(lineStroke_)
                    );
                }
            }
        }

        return Unit.INSTANCE;
    }
}
