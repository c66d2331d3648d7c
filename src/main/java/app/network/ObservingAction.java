package app.network;

import android.graphics.Path;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.runtime.DerivedState;
import androidx.compose.runtime.internal.IntRef;
import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import app.theme.ColorScheme;
import app.theme.ComposeBridge;
import app.ui.ChartPoint;
import app.ui.ChartSeries;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ObservingAction implements Function1 {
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
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                {
                    DerivedState derivedState = (DerivedState) this.target;
                    IntRef nesting = (IntRef) this.source;
                    MutableObjectIntMap dependencies = (MutableObjectIntMap) this.buffer;
                    // A derived state reading itself would depend on its own value, so it fails at
                    // once.
                    if (argument == derivedState) {
                        throw new IllegalStateException("A derived state calculation cannot read itself");
                    }
                    // Keeps the smallest nesting level at which each state object was read
                    if (argument instanceof StateObject) {
                        // Keeps the smaller of this read's level and any level already recorded.
                        // An absent entry counts as Integer.MAX_VALUE, so the new level wins. For
                        // example, nesting 3 with offset 1 gives level 2, and a recorded 1 is
                        // kept.
                        int level = nesting.getElement() - offset;
                        int index = dependencies.findKeyIndex(argument);
                        dependencies.set(argument, Math.min(level, index >= 0 ? dependencies.values[index] : Integer.MAX_VALUE));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ColorScheme colorScheme = (ColorScheme) this.target;
                    Iterable series = (List) this.source;
                    ArrayList points = (ArrayList) this.buffer;
                    DrawScope drawScope = (DrawScope) argument;
                    float width = ComposeBridge.width(ComposeBridge.size(drawScope));
                    float height = ComposeBridge.height(ComposeBridge.size(drawScope));
                    // Horizontal grid lines at the bottom, middle and top
                    for (Number number : (List<Number>) (List) CollectionsKt.listOf(new Float[]{0.0F, 0.5F, 1.0F})) {
                        float y = number.floatValue() * height;
                        ComposeBridge.drawLine(drawScope, colorScheme.border, OffsetKt.Offset(0.0F, y), OffsetKt.Offset(width, y), ComposeBridge.toPx(drawScope, 1));
                    }
                    int seriesIndex = 0;
                    for (Object item : series) {
                        int nextSeriesIndex = seriesIndex + 1;
                        if (seriesIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ChartSeries line = (ChartSeries) item;
                        AndroidPath linePath = (AndroidPath) AndroidPath_androidKt.Path();
                        Path path = linePath.getInternalPath();
                        int size = points.size();
                        int pointIndex = 0;
                        int position = 0;
                        while (position < size) {
                            Object point = points.get(position);
                            position++;
                            int nextPointIndex = pointIndex + 1;
                            if (pointIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            List values = ((ChartPoint) point).values;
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
                        ComposeBridge.drawPath(drawScope, linePath, line.color, ComposeBridge.stroke(ComposeBridge.toPx(drawScope, 2)));
                        seriesIndex = nextSeriesIndex;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
