package unnamed;

import java.util.Vector;

// Hiển thị danh sách các mục
final class ShowListAction2 implements Task {

    private final Vector list;

    ShowListAction2(Vector list) {
        this.list = list;
    }

    public final void execute() {
        // Shows the stored list starting from position 0.
        GameCanvas.menu.show(this.list, 0);
    }
}
