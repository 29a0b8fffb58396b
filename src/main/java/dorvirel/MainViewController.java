/*
 * Drives the main trial window. Sliders define a candidate Point, and the start button plays a
 * machine video and starts a timed status bar. When the status reaches FINISHED, the current trial
 * is run and logged, and a fresh editable trial is appended. The list essaiItems always ends with
 * the trial being edited, which is why the run count uses size minus one and the previous point
 * uses size minus two. Any slider change resets the status bar and redraws the setup preview,
 * highlighting the fields that differ from the last run.
 */
package dorvirel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;
import javafx.util.Callback;

public class MainViewController implements Initializable {
    
    @FXML private TextField resultField,counterField,costField;

    //ImageViews
    @FXML private MediaView dorvirelImageView;
    @FXML private ImageView configImageView;

    //Components
        //Progress Bars
    @FXML private ProgressBar speedBar,blendBar;
        //Essais List
    @FXML private ListView essaiList;
        //Status Bar
    @FXML private ProgressBar statusBar;
    @FXML private Label statusLabel;

    //Input Sliders Modele
    @FXML private Slider powerSlider,speedSlider,blendSlider,diameterSlider,thicknessSlider,lensSlider;        
    @FXML private TextField powerField,speedField,blendField,diameterField,thicknessField,lensField;
    @FXML private Button startButton,resetButton,analyseButton;

    //Local Variables
    private StatusBarController sBar;
    private LaserImg laserImg;
    /**
     * All trials shown in the list. reset and run keep currentEssai as its last element.
     */
    private ObservableList<Essai> essaiItems;
    private Essai currentEssai;
    /**
     * Running total: updateCounters adds to it and reset sets it back to 0.
     */
    private int cost;
    /**
     * Created on the first analysis click and reused afterwards, while its scene is rebuilt on
     * every click.
     */
    private Stage analysePopup;


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        //Initialisation des composants
        laserImg = new LaserImg();
        sBar = new StatusBarController();

        // sBar itself is the observable progress value, so the bar moves as the controller
        // updates.
        statusBar.progressProperty().bind(sBar);
        // Status changes drive the workflow. FINISHED runs the trial and then unlocks the inputs,
        // WAIT only unlocks them, and any other status locks them.
        sBar.getStatusPropery().addListener(new ChangeListener<Status>() {
            @Override
            public void changed(ObservableValue<? extends Status> observable, Status oldValue, Status newValue) {
                statusLabel.setText(newValue.toString());
                switch (newValue){
                    // after a finished run, fall through to re-enable the inputs
                    case FINISHED:  run();
                    case WAIT:      disableInputs(false);
                                    break;
                    default:        disableInputs(true);
                }
            }
        });

        // Bound text can't be set from elsewhere. Whole-number inputs show no decimals, while
        // diameter and thickness show one.
        powerField.textProperty().bind(powerSlider.valueProperty().asString("%.0f"));
        speedField.textProperty().bind(speedSlider.valueProperty().asString("%.0f"));
        blendField.textProperty().bind(blendSlider.valueProperty().asString("%.0f"));
        diameterField.textProperty().bind(diameterSlider.valueProperty().asString("%.1f"));
        thicknessField.textProperty().bind(thicknessSlider.valueProperty().asString("%.1f"));
        lensField.textProperty().bind(lensSlider.valueProperty().asString("%.0f"));

        // Progress bars expect a value from 0 to 1, so speed 150 divided by 300 and blend 50
        // divided by 100 both show as half full.
        speedBar.progressProperty().bind(speedSlider.valueProperty().divide(300D));
        blendBar.progressProperty().bind(blendSlider.valueProperty().divide(100D));

        // One listener is shared by all six sliders, so any change clears the status bar and
        // refreshes the preview and the field highlighting.
        InvalidationListener cl = new InvalidationListener() {
            @Override
            public void invalidated(Observable o) {
                sBar.reset();
                updateSetup();
            }
        };

        powerSlider.valueProperty().addListener(cl);
        speedSlider.valueProperty().addListener(cl);
        blendSlider.valueProperty().addListener(cl);
        diameterSlider.valueProperty().addListener(cl);
        thicknessSlider.valueProperty().addListener(cl);
        lensSlider.valueProperty().addListener(cl);

        essaiList.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Essai>() {
            @Override
            public void changed(ObservableValue<? extends Essai> observable, Essai oldValue, Essai newValue) {
                // When the selection leaves the trial still being edited, the slider values are
                // saved into it so browsing earlier runs doesn't lose edits. Identity comparison
                // limits this to that one trial.
                if(oldValue == currentEssai){
                    Point p = slider2Point();
                    currentEssai.setPoint(p);
                }
                if(newValue != null){
                    Point p = newValue.getPoint();
                    // Loading a past point moves the sliders, which also fires the slider listener
                    // and resets the status bar.
                    sliderFromPoint(p);
                    printResult(p);
                }
            }
        });

        Media media = new Media(getClass().getResource("/resources/images/machine/run.mp4").toString());
        MediaPlayer player = new MediaPlayer(media);
        dorvirelImageView.setMediaPlayer(player);

        // Creates the first editable trial and the list. essaiItems is null until this call, and
        // updateSetup reads it.
        reset();

    }

    /**
     * Usefuls methods
     */
    @FXML
    private void handleStartAction(ActionEvent event) {
        // Stopping first rewinds the video, so each start plays it from the beginning.
        dorvirelImageView.getMediaPlayer().stop();
        dorvirelImageView.getMediaPlayer().play();
        // The FINISHED status that the status bar eventually reports is what triggers run.
        sBar.play(2.4D);
    }
    @FXML
    private void handleRAZAction(ActionEvent event) {
        // The reset happens only if the user confirms, and the raw Callback ignores its argument.
        ConfirmDialog dialog = new ConfirmDialog("Attention", "La réinitialisation est irréversible.\nVoulez-vous continuer?",
                 new Callback(){
                    public Object call(Object param) { reset(); return null; }});
        dialog.show();
    }
    @FXML
    private void handleAnalyseAction(ActionEvent event) throws Exception {

        // Only the first click creates the window and sets its title and icon.
        if(analysePopup == null){
            analysePopup = new Stage();
            analysePopup.setTitle("Dorvirel - Synthese");
            analysePopup.getIcons().add(new Image("/resources/images/machine/standby.png"));
        }

        // A fresh loader and controller are created on each click, so the table is rebuilt and
        // given the current essaiItems list.
        FXMLLoader fxmlLoader = new FXMLLoader();
        fxmlLoader.setLocation(getClass().getResource("AnalyseView.fxml"));     
        Scene scene = new Scene(fxmlLoader.<Parent>load()); 
        analysePopup.setScene(scene); 
        
        AnalyseViewController c = fxmlLoader.<AnalyseViewController>getController();
        c.setData(essaiItems);

        analysePopup.show();
    }

    /**
     * Custom methods
     */

    public void run(){

        // Called from the status listener once a run finishes. It stores the slider values in the
        // editable trial before evaluating that trial.
        currentEssai.setPoint(slider2Point());
        Point p = currentEssai.run();

        // This is read before the new trial is appended, so prev is the run before the one just
        // evaluated. The first run has no predecessor and costs 400. Later runs cost 300 when
        // isSameSetup holds and 400 otherwise.
        Point prev = getLastPoint();
        int amount = ((prev != null) && (p.isSameSetup(prev))) ? 300 : 400;

        // The new editable trial starts from the same slider values. Selecting it fires the
        // selection listener, which prints NA for the unrun point, so printResult(p) has to come
        // last to show the real result.
        currentEssai = new Essai(slider2Point());
        essaiItems.add(currentEssai);
        essaiList.getSelectionModel().selectLast();

        updateCounters(amount);
        // Runs after the append, so the point just run becomes the reference for the field
        // highlighting.
        updateSetup();
        printResult(p);
        
    }
    public void reset(){
        
        
        // Ids restart, so the first trial is numbered 1 again.
        Essai.resetIDs();             
        currentEssai = new Essai();
        this.essaiItems = FXCollections.observableArrayList (currentEssai);
        essaiList.setItems(this.essaiItems);
        essaiList.getSelectionModel().selectLast();             
        
        
        // Moving the sliders to the default point fires the slider listener, which redraws the
        // preview from the new list.
        sliderFromPoint(new Point());
        cost = 0;

        printResult(new Point());
        // With only the editable trial in the list, this shows 0 runs and a cost of 0.
        updateCounters(0);

        // Analysis stays locked until a WAIT or FINISHED status unlocks the inputs again.
        analyseButton.setDisable(true);
    }


    private void printResult(Point p){
        String s ="";
        // A point that is not complete shows NA instead of a count.
        if(!p.isComplete()) s+="NA";
        else s+=""+p.getSouflures();           
        resultField.setText(s);
    }
    private void updateCounters(int amount){
        // Minus one leaves out the editable trial, so four entries show as 3 runs.
        counterField.setText(""+(essaiItems.size()-1));
        cost+=amount;
        String s=""+cost;
        costField.setText(s);
    }
    private void updateSetup(){
        Point prev = getLastPoint();
        // Before any run there is no reference point, so the sliders are compared with themselves
        // and every field stays white.
        if(prev == null) prev = slider2Point();

        updateFieldBg(thicknessSlider,thicknessField,prev.getThickness());
        updateFieldBg(lensSlider,lensField,prev.getLens());
        updateFieldBg(powerSlider,powerField,prev.getPower());
        updateFieldBg(diameterSlider,diameterField,prev.getDiameter());
        updateFieldBg(speedSlider,speedField,prev.getSpeed());
        updateFieldBg(blendSlider,blendField,prev.getBlend());

        // Tick positions index into LaserImg's rows, so each of these four sliders must give a
        // value from 0 to 4.
        Image img = laserImg.getImg(getSliderTickPosition(powerSlider),getSliderTickPosition(diameterSlider),
                                    getSliderTickPosition(thicknessSlider),getSliderTickPosition(lensSlider));
        configImageView.setImage(img);
        System.gc();

    }


    private Point slider2Point(){
        return new Point(powerSlider.getValue(),speedSlider.getValue(),blendSlider.getValue(),
                         diameterSlider.getValue(),thicknessSlider.getValue(),lensSlider.getValue());
    }
    private void sliderFromPoint(Point p){
        powerSlider.adjustValue(p.getPower());
        speedSlider.adjustValue(p.getSpeed());
        blendSlider.adjustValue(p.getBlend());
        diameterSlider.adjustValue(p.getDiameter());
        thicknessSlider.adjustValue(p.getThickness());
        lensSlider.adjustValue(p.getLens());
    }


    /**
     * Locks or unlocks all six sliders and the three buttons together.
     */
    private void disableInputs(boolean b){
        powerSlider.setDisable(b);
        speedSlider.setDisable(b);
        blendSlider.setDisable(b);
        diameterSlider.setDisable(b);
        thicknessSlider.setDisable(b);
        lensSlider.setDisable(b);

        startButton.setDisable(b);
        resetButton.setDisable(b);         
        analyseButton.setDisable(b);
    }

    private int getSliderTickPosition(Slider s){
        // Gives a zero-based step index. For example, with min 5, block increment 2.5 and value
        // 10, it gives (10-5)/2.5 = 2. The int cast truncates values that fall between steps.
        return (int)((s.getValue()-s.getMin())/(s.getBlockIncrement()));
    }
    private void updateFieldBg(Slider s, TextField t, double oldValue){
        // Exact double equality, so any difference at all from the reference turns the field pink
        // with larger text.
        if(s.getValue() == oldValue) t.setStyle("-fx-control-inner-background: #FFFFFF; -fx-font-size: 10px;");
        else t.setStyle("-fx-control-inner-background: #FFB6C1; -fx-font-size: 12px;");
    }

    private Point getLastPoint(){
        // The second-to-last entry is the latest finished run, because the last entry is the trial
        // being edited. With one entry there is no finished run, so null is returned.
        int prevId = essaiItems.size()-2;
        if(prevId < 0) return null;
        return essaiItems.get(prevId).getPoint();
    }

}
