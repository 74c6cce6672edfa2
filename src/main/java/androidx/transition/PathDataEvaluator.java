package androidx.transition;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

/**
 * The program's evaluators that its shrinker merged and moved into this package; kind 1 is the
 * path-morph evaluator of inflated animators (ImageUtils.createPropertyValuesHolder): the nodes
 * between two compatible paths at a fraction.
 */
public final class PathDataEvaluator implements TypeEvaluator<PathParser.PathDataNode[]> {

    public final int kind;
    private PathParser.PathDataNode[] nodes;

    public PathDataEvaluator(int kind) {
        this.kind = kind;
    }

    @Override
    public PathParser.PathDataNode[] evaluate(float fraction, PathParser.PathDataNode[] start, PathParser.PathDataNode[] end) {
        if (!PathParser.canMorph(start, end)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        if (nodes == null || !PathParser.canMorph(nodes, start)) {
            nodes = PathParser.deepCopyNodes(start);
        }
        for (int i = 0; i < start.length; i++) {
            nodes[i].interpolatePathDataNode(start[i], end[i], fraction);
        }
        return nodes;
    }
}
