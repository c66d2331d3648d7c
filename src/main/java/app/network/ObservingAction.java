package app.network;

import android.graphics.Path;

import app.theme.ColorScheme;

import java.util.ArrayList;
import java.util.List;

public final class ObservingAction implements J3.c_2 {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object buffer;
    public final int offset;

    public ObservingAction(Object target, Object source, Object buffer, int offset, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.buffer = buffer;
        this.offset = offset;
    }

    @Override
    public final Object i(Object obj) {
        switch (kind) {
            case 0:
                {
                    M_2 derivedState = (M_2) this.target;
                    M.f nesting = (M.f) this.source;
                    i.x_2 dependencies = (i.x_2) this.buffer;
                    // A derived state reading itself would depend on its own value, so it fails at
                    // once.
                    if (obj == derivedState) {
                        throw new IllegalStateException("A derived state calculation cannot read itself");
                    }
                    // Keeps the smallest nesting level at which each state object was read
                    if (obj instanceof O.z_2) {
                        // Keeps the smaller of this read's level and any level already recorded.
                        // An absent entry counts as Integer.MAX_VALUE, so the new level wins. For
                        // example, nesting 3 with offset 1 gives level 2, and a recorded 1 is
                        // kept.
                        int level = nesting.a - offset;
                        int index = dependencies.c(obj);
                        dependencies.f(Math.min(level, index >= 0 ? dependencies.c[index] : Integer.MAX_VALUE), obj);
                    }
                    return w3.z_2.a;
                }
            default:
                {
                    ColorScheme colorScheme = (ColorScheme) this.target;
                    Iterable series = (List) this.source;
                    ArrayList points = (ArrayList) this.buffer;
                    Z.d_2 drawScope = (Z.d_2) obj;
                    float width = W.f.d(drawScope.c());
                    float height = W.f.b(drawScope.c());
                    // Horizontal grid lines at the bottom, middle and top
                    for (Number number : (List<Number>) x3.m_2.V(new Float[]{0.0F, 0.5F, 1.0F})) {
                        float y = number.floatValue() * height;
                        Z.d_2.p(drawScope, colorScheme.i, e0.c_2.e(0.0F, y), e0.c_2.e(width, y), drawScope.s(1), 496);
                    }
                    int seriesIndex = 0;
                    for (Object item : series) {
                        int nextSeriesIndex = seriesIndex + 1;
                        if (seriesIndex < 0) {
                            x3.m_2.Y();
                            throw null;
                        }
                        V1.j_2 line = (V1.j_2) item;
                        X.k_2 linePath = X.I_2.g();
                        Path path = linePath.a;
                        int size = points.size();
                        int pointIndex = 0;
                        int position = 0;
                        while (position < size) {
                            Object point = points.get(position);
                            position++;
                            int nextPointIndex = pointIndex + 1;
                            if (pointIndex < 0) {
                                x3.m_2.Y();
                                throw null;
                            }
                            List values = ((V1.i_2) point).b;
                            // A point without a value for this series is plotted as 0.
                            int intValue = ((Number) (seriesIndex >= 0 && seriesIndex < values.size()
                                    ? values.get(seriesIndex)
                                    : Integer.valueOf(0)))
                                    .intValue();
                            float x;
                            // A single point sits at x = 0, which avoids dividing by zero.
                            // Otherwise the points spread evenly, e.g. 5 points over width 400
                            // fall at 0, 100, 200, 300 and 400.
                            if (points.size() == 1) {
                                x = 0.0F;
                            } else {
                                x = pointIndex * width / (points.size() - 1);
                            }
                            // offset is the value drawn at the top edge. For example, height 200
                            // with offset 50 puts value 25 at y = 100 and value 50 at y = 0.
                            float y = height - intValue * height / offset;
                            // The first point starts the path and each later point extends it with
                            // a line.
                            if (pointIndex == 0) {
                                path.moveTo(x, y);
                            } else {
                                path.lineTo(x, y);
                            }
                            pointIndex = nextPointIndex;
                        }
                        drawScope.j(linePath, line.b, new Z.g_2(drawScope.s(2), 26));
                        seriesIndex = nextSeriesIndex;
                    }
                    return w3.z_2.a;
                }
        }
    }
}
