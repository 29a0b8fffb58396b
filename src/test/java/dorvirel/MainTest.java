/*
 * Drives the real main window end to end. Each test opens a fresh stage through Main.start on the
 * JavaFX thread, works the controls by their fx:id through Fx.call, and reads results back the
 * same way. After each test every window is hidden. Start finishes its run later, so runTrial
 * waits for the trial list to grow. Dialogs and the synthesis window are found by their title
 * among the open windows.
 */
package dorvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The main window as the program opens it, driven through its buttons, sliders and list.
 */
public class MainTest {

    /**
     * Scene of the stage opened for the current test; every lookup goes through it.
     */
    private Scene scene;

    @BeforeEach
    public void open() throws Exception {
        scene = Fx.call(new Callable<Scene>() {
            public Scene call() throws Exception {
                Stage stage = new Stage();
                // Called directly, not through launch, because Fx has already started the toolkit.
                new Main().start(stage);
                return stage.getScene();
            }
        });
    }

    @AfterEach
    public void close() throws Exception {
        Fx.call(new Callable<Void>() {
            public Void call() {
                // Copied first because hiding a window removes it from the live list being looped
                // over.
                for (Window w : new ArrayList<Window>(Window.getWindows())) w.hide();
                return null;
            }
        });
    }

    /**
     * A CSS id lookup that returns null when no node has that id, so a mistyped id only fails at
     * the cast or the first call on it.
     */
    private Node node(String id) {
        return scene.lookup("#" + id);
    }

    private String text(final String id) throws Exception {
        return Fx.call(new Callable<String>() {
            public String call() { return ((TextField) node(id)).getText(); }
        });
    }

    private ListView<Essai> list() {
        return (ListView<Essai>) node("essaiList");
    }

    private void slide(final String id, final double value) throws Exception {
        Fx.call(new Callable<Void>() {
            public Void call() { ((Slider) node(id)).adjustValue(value); return null; }
        });
    }

    /** Presses Start and waits until the trial is counted. */
    private void runTrial() throws Exception {
        // The list always holds one pending trial, so a finished run adds exactly one item, and
        // the size before Start tells when that has happened.
        final int before = list().getItems().size();
        Fx.call(new Callable<Void>() {
            public Void call() { ((Button) node("startButton")).fire(); return null; }
        });
        // fire returns before the run ends; the extra item shows the run is complete and its
        // results are on screen.
        Fx.waitFor(new Callable<Boolean>() {
            public Boolean call() { return list().getItems().size() == before + 1; }
        });
    }

    @Test
    public void opensWithOnePendingTrial() throws Exception {
        // The only item is the pending trial for the next Start; nothing has been measured yet, so
        // the result reads NA and both counters read zero.
        assertEquals(1, list().getItems().size());
        assertEquals("Essai n°1\t\t(en cours)", list().getItems().get(0).toString());
        assertEquals("NA", text("resultField"));
        assertEquals("0", text("counterField"));
        assertEquals("0", text("costField"));
        assertTrue(node("analyseButton").isDisabled());
        // The preview must already be loaded at start, at its full 198 by 264 pixels.
        Image preview = ((ImageView) node("configImageView")).getImage();
        assertEquals(198, preview.getWidth());
        assertEquals(264, preview.getHeight());
    }

    @Test
    public void previewSlidersGiveTheFiveImagePositions() throws Exception {
        // MainViewController.getSliderTickPosition must map the five ticks to 0..4 in order.
        for (String id : new String[] {"powerSlider", "diameterSlider", "thicknessSlider", "lensSlider"}) {
            Slider s = (Slider) node(id);
            for (int n = 0; n < 5; n++) {
                // Five evenly spaced values from min to max; the offset divided by blockIncrement
                // is the tick index, so blockIncrement must be a quarter of the range. For a range
                // of 100 with increment 25, the value min + 50 gives index 2. The int cast
                // truncates, so a value just below a tick would read as the tick below it.
                slide(id, s.getMin() + n * (s.getMax() - s.getMin()) / 4);
                assertEquals(n, (int) ((s.getValue() - s.getMin()) / s.getBlockIncrement()), id + " tick " + n);
            }
        }
    }

    @Test
    public void sliderChangeIsShownAgainstTheLastRun() throws Exception {
        // A finished run is needed first, so there is a last setup to compare the sliders against.
        runTrial();
        Image before = ((ImageView) node("configImageView")).getImage();
        slide("powerSlider", 675);
        assertEquals("675", text("powerField"));
        // The run used power 700, so 675 marks the power field with #FFB6C1, while the unchanged
        // lens field stays #FFFFFF; only the style text is checked.
        assertTrue(node("powerField").getStyle().contains("#FFB6C1"));
        assertTrue(node("lensField").getStyle().contains("#FFFFFF"));
        // Moving power to another tick replaces the preview image with a new object.
        assertNotSame(before, ((ImageView) node("configImageView")).getImage());
    }

    @Test
    public void startRecordsTheTrialAndItsCost() throws Exception {
        // Records each change of the label text in order; WAIT is not in the expected list, so the
        // label must already show it and must not go back to it before runTrial returns.
        final List<String> statuses = new ArrayList<String>();
        ((Label) node("statusLabel")).textProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> o, String oldValue, String newValue) {
                statuses.add(newValue);
            }
        });
        runTrial();
        assertEquals(List.of("SOLDERING", "MEASURE", "FINISHED"), statuses);
        Point p = list().getItems().get(0).getPoint();
        assertTrue(p.isComplete());
        // A finished trial shows its measured count in place of "en cours".
        assertEquals("Essai n°1\t\t(" + p.getSouflures() + " Soufflures)", list().getItems().get(0).toString());
        assertEquals("" + p.getSouflures(), text("resultField"));
        assertEquals("1", text("counterField"));
        // The first run brings the cost to 400 and the second to 700, so the second run costs 300.
        assertEquals("400", text("costField"));
        // Analyse becomes usable once at least one trial is finished.
        assertTrue(!node("analyseButton").isDisabled());

        runTrial();
        assertEquals("2", text("counterField"));
        assertEquals("700", text("costField"));
    }

    @Test
    public void pickingAnEarlierTrialPutsItBack() throws Exception {
        // Two runs that differ only in thickness, 1.39 and then 1.24; ModelTest shows 1.24 lowers
        // the mean count by 11.25, so the two counts cannot be equal.
        runTrial();
        slide("thicknessSlider", 1.24);
        runTrial();
        final Essai first = list().getItems().get(0);
        Fx.call(new Callable<Void>() {
            public Void call() { list().getSelectionModel().select(first); return null; }
        });
        // Selecting the first trial moves the thickness slider back to its setup of 1.39 and shows
        // its own result.
        assertEquals(1.39, ((Slider) node("thicknessSlider")).getValue());
        assertEquals("" + first.getPoint().getSouflures(), text("resultField"));
        assertTrue(first.getPoint().getSouflures() != list().getItems().get(1).getPoint().getSouflures());
    }

    /** The showing window with this title, or null; call on the JavaFX thread. */
    private static Window window(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof Stage && title.equals(((Stage) w).getTitle()) && w.isShowing()) return w;
        }
        return null;
    }

    private void answerReset(final String answer) throws Exception {
        // Fired through runLater without waiting, so the test thread stays free to find and answer
        // the dialog while the press is still being handled.
        Platform.runLater(new Runnable() {
            public void run() { ((Button) node("resetButton")).fire(); }
        });
        final List<Button> found = new ArrayList<Button>();
        // Polls until a window titled Attention shows, then keeps its buttons whose text matches
        // the answer; found.get(0) throws if no button has that text.
        Fx.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Window dialog = window("Attention");
                if (dialog == null) return false;
                for (Node n : dialog.getScene().getRoot().lookupAll(".button")) {
                    if (answer.equals(((Button) n).getText())) found.add((Button) n);
                }
                return true;
            }
        });
        Fx.call(new Callable<Void>() {
            public Void call() { found.get(0).fire(); return null; }
        });
    }

    @Test
    public void resetAsksFirst() throws Exception {
        runTrial();
        answerReset("Non");
        // Non keeps both trials and the cost.
        assertEquals(2, list().getItems().size());
        assertEquals("400", text("costField"));

        answerReset("Oui");
        // Oui empties the history back to a single pending trial, numbered 1 again, and sets the
        // counters back to zero and the result back to NA.
        assertEquals(1, list().getItems().size());
        assertEquals("Essai n°1\t\t(en cours)", list().getItems().get(0).toString());
        assertEquals("0", text("counterField"));
        assertEquals("0", text("costField"));
        assertEquals("NA", text("resultField"));
    }

    @Test
    public void analyseListsEveryTrial() throws Exception {
        runTrial();
        slide("powerSlider", 675);
        runTrial();
        final List<String> rows = Fx.call(new Callable<List<String>>() {
            public List<String> call() {
                ((Button) node("analyseButton")).fire();
                List<String> rows = new ArrayList<String>();
                TableView<?> table = (TableView<?>) window("Dorvirel - Synthese").getScene().lookup("#table");
                for (int i = 0; i < table.getItems().size(); i++) {
                    String row = "";
                    // Each row joins the column values with spaces; an empty cell gives "null".
                    for (TableColumn<?, ?> c : table.getColumns()) row += c.getCellData(i) + " ";
                    rows.add(row.trim());
                }
                return rows;
            }
        });
        int first = list().getItems().get(0).getPoint().getSouflures();
        int second = list().getItems().get(1).getPoint().getSouflures();
        // One row per list item, the pending trial included, with all its cells null; each row
        // holds the trial number, the six setup values in Point constructor order, then the count.
        assertEquals(List.of("1 700 250 40 10.0 1.39 20 " + first, "2 675 250 40 10.0 1.39 20 " + second,
                "null null null null null null null null"), rows);
    }
}
