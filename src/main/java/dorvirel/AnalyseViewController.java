/*
 * Fills a read-only summary table of trials. initialize attaches one cell-value factory to each of
 * the first eight columns of the FXML-injected table, and setData then hands the table a list of
 * trials whose rows it displays. Each factory reads one value from the row's Point and wraps it in
 * a property converted to a string. Rows whose Point is not complete show empty cells in every
 * column. Columns are looked up by index, so the column order in the FXML must match the order of
 * the factories set here.
 */
package dorvirel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public class AnalyseViewController implements Initializable {

    /**
     * Raw TableView injected from FXML. Its columns are cast to raw TableColumn so the typed
     * factories below can be installed. It must hold at least eight columns, or get(index) throws.
     */
    @FXML private TableView table;
    private ObservableList<Essai> data;

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        ((TableColumn)table.getColumns().get(0)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                // Shows the trial number starting from one, so an Essai with id 0 appears as 1.
                // Returning null leaves the cell empty for points that are not complete.
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    return new SimpleIntegerProperty(p.getValue().getId()+1).asString();
                }
           });
        ((TableColumn)table.getColumns().get(1)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    // Power is cast to int before display, so a fractional value such as 712.6 is
                    // shown truncated as 712. Speed, blend and lens below are cut the same way.
                    return new SimpleIntegerProperty((int)p.getValue().getPoint().getPower()).asString();
                }
           });
        ((TableColumn)table.getColumns().get(2)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    return new SimpleIntegerProperty((int)p.getValue().getPoint().getSpeed()).asString();
                }
           });
        ((TableColumn)table.getColumns().get(3)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    return new SimpleIntegerProperty((int)p.getValue().getPoint().getBlend()).asString();
                }
           });
        ((TableColumn)table.getColumns().get(4)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    // Diameter and thickness keep their fractional part, using the double
                    // property's string form.
                    return new SimpleDoubleProperty(p.getValue().getPoint().getDiameter()).asString();
                }
           });
        ((TableColumn)table.getColumns().get(5)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    return new SimpleDoubleProperty(p.getValue().getPoint().getThickness()).asString();
                }
           });
        ((TableColumn)table.getColumns().get(6)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    return new SimpleIntegerProperty((int)p.getValue().getPoint().getLens()).asString();
                }
           });
        ((TableColumn)table.getColumns().get(7)).setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<Essai, String>, ObservableValue<String>>() {
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Essai, String> p) {
                    if(!p.getValue().getPoint().isComplete() ) return null;
                    // The soufflure count goes in without a cast, unlike the other integer
                    // columns.
                    return new SimpleIntegerProperty(p.getValue().getPoint().getSouflures()).asString();
                }
           });
        
        // Constrained resizing keeps the sum of the column widths equal to the table width.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

    }

    /**
     * Installs the caller's list directly as the table items, so trials the caller later adds to
     * that same list show up without another call.
     */
    public void setData(ObservableList<Essai> data){
        table.setItems(data);
    }


}
