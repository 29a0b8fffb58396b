/*
 * Builds a small modal yes/no window. Its Yes button runs a caller-supplied callback and then
 * closes the window; No only closes it. The whole window is assembled in the constructor. show
 * blocks until the window closes, so by the time it returns the callback has either run or been
 * skipped.
 */
package dorvirel;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

public class ConfirmDialog {
    
    private Stage dialog;
    
    /**
     * The callback is called with a null argument and its result is discarded, so it serves only
     * as an action hook.
     */
    public ConfirmDialog(String title, String msg, final Callback<?, ?> callback){
        dialog = new Stage();
        dialog.setTitle(title);
        // Application-modal, so the application's other windows get no input until this one
        // closes.
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.setResizable(false);

        Button btnYes = new Button("Oui");
        // Default button, so pressing Enter triggers Yes.
        btnYes.setDefaultButton(true);
        Button btnNo = new Button("Non");
        // Cancel button, so pressing Escape triggers No.
        btnNo.setCancelButton(true);

        btnYes.setOnAction(new EventHandler<ActionEvent>() {
            @Override public void handle(ActionEvent e) {
                // The callback runs before close, so if it throws, the dialog stays open.
                callback.call(null);
                dialog.close();
            }
        });


        btnNo.setOnAction(new EventHandler<ActionEvent>() {
            @Override public void handle(ActionEvent e) {
                dialog.close();
            }
        });

        HBox hbox = new HBox();
        hbox.setSpacing(10);
        hbox.setPadding(new Insets(0, 30, 0, 30));
        hbox.setAlignment(Pos.CENTER);
        hbox.getChildren().add(btnYes);
        hbox.getChildren().add(btnNo);

        Text t = new Text();
        t.setText(msg);
        t.setFont(Font.font("Verdana", 13));

        HBox thbox = new HBox();
        thbox.setSpacing(10);
        thbox.setPadding(new Insets(10, 10, 10, 10));
        thbox.setAlignment(Pos.CENTER);
        thbox.getChildren().add(t);



        BorderPane bp = new BorderPane();
        bp.setStyle("-fx-background-color: linear-gradient(#ffffff,#f3f3f4);\n" +
                    "    -fx-border-width: 1 1 1 1;\n" +
                    "    -fx-border-color: #b4b4b4 transparent #b4b4b4 transparent;\n" +
                    "    -fx-font-size: 1.083333em;\n" +
                    "    -fx-text-fill: #292929;");
        bp.setPadding(new Insets(15, 15, 10, 15));
        // Only the center region (the message) and the bottom region (the buttons) are used.
        bp.setTop(null);
        bp.setLeft(null);
        bp.setCenter(thbox);
        bp.setRight(null);
        bp.setBottom(hbox);

        Scene scene = new Scene(bp);
        dialog.setScene(scene);
    }
    
    public void show(){
        // showAndWait must run on the JavaFX application thread and returns only once the dialog
        // is closed.
        dialog.showAndWait();
    }
    
}
