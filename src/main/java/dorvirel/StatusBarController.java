/*
 * Animates a progress value from 0 to 1 over a chosen number of seconds and maps each change to a
 * status: at or below 0 is WAIT, below 0.5 SOLDERING, below 1 MEASURE, and 1 FINISHED. play
 * restarts the run from 0, and reset stops it and returns to -1 and WAIT.
 */
package dorvirel;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.util.Duration;

public class StatusBarController extends SimpleDoubleProperty {
	
	private Timeline timeline ;
	
	private ObjectProperty status = new SimpleObjectProperty(Status.WAIT) ;
	
	public StatusBarController() {
		// Starts at -1; the listener is not yet attached, so the status comes from its own initial
		// WAIT.
		super(-1) ;
		addListener(new ChangeListener<Number>(){

			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.doubleValue() <= 0) {
					status.set(Status.WAIT) ;
				}
				else if (newValue.doubleValue() < .5) {
					// With play(10), the value passes 0.5 after about 5 seconds, switching to
					// MEASURE.
					status.set(Status.SOLDERING) ;
				}
				else if (newValue.doubleValue() < 1) {
					status.set(Status.MEASURE) ;
				}
				else {
					status.set(Status.FINISHED) ;
				}
			}
		});
	}

	public void play(double duration) {
		if (timeline != null) {
			timeline.stop();
		}
		set(0) ;
		timeline = new Timeline();
	  
		timeline.getKeyFrames().add(
	        new KeyFrame(Duration.seconds(duration),
	            new KeyValue(this, 1.0))
	    ) ;
		
		timeline.playFromStart();	   
	}
	
	public void reset() {
		if (timeline != null) {
			// Stops a running play so it cannot drive the value again after the reset.
			timeline.stop();
		}
		set(-1) ;
		status.set(Status.WAIT) ;
	}
	
	public ObjectProperty getStatusPropery() {
		return status ;
	}
	
}
