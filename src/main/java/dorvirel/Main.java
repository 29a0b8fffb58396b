/*
 * Opens the program's one window: start builds the scene from MainView.fxml and shows it with a
 * title and an icon, and main only hands over to launch, which calls start.
 */
package dorvirel;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

/**
 * Start class: opens the main window.
 */
public class Main extends Application {

    @Override
    public void start(Stage stage) throws Exception {
        // The name is relative, so the FXML is looked up in the dorvirel package on the classpath.
        Parent root = FXMLLoader.load(getClass().getResource("MainView.fxml"));
        stage.setTitle("Dorvirel");
        stage.getIcons().add(new Image("/resources/images/machine/standby.png"));
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
