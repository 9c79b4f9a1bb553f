package app.ui.actions;

/**
 * A single shared instance. The class declares no members of its own.
 */
public final class EmptyChartSelectionListener implements e.f.b.d.a0.d_2.b {
    public static final EmptyChartSelectionListener INSTANCE = new EmptyChartSelectionListener();
}
