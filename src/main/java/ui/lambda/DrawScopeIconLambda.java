package ui.lambda;

import X.I_2;

import java.util.Iterator;
import java.util.List;

import w3.z_2;

import x3.m_2;

/**
 * Draws one of three stroked icons in color, chosen by variant. Every coordinate is in grid units
 * multiplied by size_.
 */
public final class DrawScopeIconLambda implements J3.c_2 {
    public final int variant;
    public final long color;

    public DrawScopeIconLambda(long color, int variant) {
        this.variant = variant;
        this.color = color;
    }

    // Each icon is laid out on a 24-unit grid and scaled to the canvas.
    @Override
    public final Object i(Object message) {
        switch (this.variant) {
            case 0: {
                Z.d_2 drawScope = (Z.d_2) message;
                K3.k_2.e(drawScope, "$this$Canvas");
                // For example, a W.f.d result of 48 gives size_ 2 and a stroke width of 3.2. A
                // result of 0 collapses the whole icon to a point.
                float size_ = W.f.d(drawScope.c()) / 24.0F;
                float lineStroke_ = size_ * 1.6F;
                // Closed four-point outline through (21,3), (14.2,21), (10.5,13.5) and (3,9.8).
                X.k_2 path = I_2.g();
                path.a.moveTo(21.0F * size_, size_ * 3.0F);
                path.a.lineTo(size_ * 14.2F, size_ * 21.0F);
                path.a.lineTo(size_ * 10.5F, size_ * 13.5F);
                path.a.lineTo(size_ * 3.0F, size_ * 9.8F);
                path.a.close();
                drawScope.j(
                        path,
                        this.color,
                        new Z.g_2(lineStroke_, 26)
                );
                // An extra line from the outline's first vertex (21,3) to its third (10.5,13.5).
                // These coordinates must stay in step with the path above.
                float vx = 21.0F * size_;
                float vy = size_ * 3.0F;
                long p1 = e0.c_2.e(vx, vy);
                float vx_ = size_ * 10.5F;
                float vy_ = size_ * 13.5F;
                long p2 = e0.c_2.e(vx_, vy_);
                Z.d_2.p(
                        drawScope,
                        this.color,
                        p1,
                        p2,
                        lineStroke_,
                        480
                );
                break;
            }
            case 1: {
                // Two strokes meeting at (9,12), from (14,7) and from (14,17), forming an angle
                // that points left.
                Z.d_2 drawScope = (Z.d_2) message;
                K3.k_2.e(drawScope, "$this$Canvas");
                float size_ = W.f.d(drawScope.c()) / 24.0F;
                float lineStroke_ = size_ * 1.6F;
                float vx = size_ * 14.0F;
                float vy = 7.0F * size_;
                long p1 = e0.c_2.e(vx, vy);
                float vx_1 = size_ * 9.0F;
                float vy_1 = size_ * 12.0F;
                long p2 = e0.c_2.e(vx_1, vy_1);
                Z.d_2.p(
                        drawScope,
                        this.color,
                        p1,
                        p2,
                        lineStroke_,
                        480
                );
                float vx_2 = size_ * 9.0F;
                float vy_2 = size_ * 12.0F;
                long p3 = e0.c_2.e(vx_2, vy_2);
                float vx_4 = size_ * 14.0F;
                float vy_4 = size_ * 17.0F;
                long p4 = e0.c_2.e(vx_4, vy_4);
                Z.d_2.p(
                        drawScope,
                        this.color,
                        p3,
                        p4,
                        lineStroke_,
                        480
                );
                break;
            }
            default: {
                Z.d_2 drawScope = (Z.d_2) message;
                K3.k_2.e(drawScope, "$this$Canvas");
                float size_ = W.f.d(drawScope.c()) / 24.0F;
                float lineStroke_ = size_ * 1.6F;
                // Three full-width horizontal lines at y 6, 12 and 18, each running from x 3 to x
                // 21.
                Iterator iterator = m_2.V(
                    new Float[]{
                        6.0F,
                        12.0F,
                        18.0F
                    }
                ).iterator();

                while (iterator.hasNext()) {
                    float y = ((Number) iterator.next()).floatValue() * size_;
                    float vx = size_ * 3.0F;
                    long p1 = e0.c_2.e(vx, y);
                    float vx_1 = size_ * 21.0F;
                    long p2 = e0.c_2.e(vx_1, y);
                    Z.d_2.p(
                            drawScope,
                            this.color,
                            p1,
                            p2,
                            lineStroke_,
                            480
                    );
                }

                // One ring per line, centred on it with radius 2 units. The y values must match
                // the line heights above. At size_ 2 the first ring centres at (30,12) with radius
                // 4.
                w3.j_2[] points = new w3.j_2[3];
                points[0] = new w3.j_2(15.0F, 6.0F);
                points[1] = new w3.j_2(8.5F, 12.0F);
                points[2] = new w3.j_2(16.5F, 18.0F);
                List points_ = m_2.V(points);
                Iterator pointIterator = points_.iterator();

                while (pointIterator.hasNext()) {
                    w3.j_2 point = (w3.j_2) pointIterator.next();
                    float x = ((Number) point.f).floatValue() * size_;
                    float y = ((Number) point.g).floatValue() * size_;
                    float radius = size_ * 2.0F;
                    long offset = e0.c_2.e(x, y);
                    Z.d_2.A(
                            drawScope,
                            this.color,
                            radius,
                            offset,
                            new Z.g_2(lineStroke_, 30),
                            104
                    );
                }
            }
        }

        return z_2.a;
    }
}
