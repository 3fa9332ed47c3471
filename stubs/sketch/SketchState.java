// Stands in for the whiteboardlib's SketchData: the strokes on a SketchView, oldest first, and those undone.
package sketch;

import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SketchState {
    public final List<Pair<Path, Paint>> strokes = new ArrayList<>();
    public final List<Pair<Path, Paint>> undone = new ArrayList<>();
}
