package app.ui3;

public final class ContainerHolder extends y0.W_2 {

    public android.widget.LinearLayout container;

    public ContainerHolder(android.view.View view) {
        super(view);
    }
}
