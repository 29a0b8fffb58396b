/*
 * Builds the setup preview picture by stacking transparent PNG layers chosen by index. The
 * constructor fixes a 5×5 table of resource paths. getImg picks one image per category from the
 * given indices plus two fixed layout layers. createImgFromLayers then merges these layers into
 * one 198×264 image. Each call reloads every layer from the classpath.
 */
package dorvirel;

import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

public class LaserImg {

    /**
     * Row 0 is indexed by thickness, row 2 by lens, row 3 by power and row 4 by diameter. Row 1
     * holds only the two fixed layout layers, in columns 0 and 1.
     */
    private final String[][] imgUrls;
    private final int width;
    private final int height;

    public LaserImg(){

        imgUrls = new String[5][5];

        //Setup
        imgUrls[0][0] = "/resources/images/setup/SetupImg_0000s_0000_1.24cm.png";
        imgUrls[0][1] = "/resources/images/setup/SetupImg_0000s_0001_1.32cm.png";
        imgUrls[0][2] = "/resources/images/setup/SetupImg_0000s_0002_1.39cm.png";
        imgUrls[0][3] = "/resources/images/setup/SetupImg_0000s_0003_1.47cm.png";
        imgUrls[0][4] = "/resources/images/setup/SetupImg_0000s_0004_1.54cm.png";

        imgUrls[1][0] = "/resources/images/setup/SetupImg_0001s_0000_layout-front.png";
        imgUrls[1][1] = "/resources/images/setup/SetupImg_0001s_0001_layout-bg.png";

        imgUrls[2][0] = "/resources/images/setup/SetupImg_0001s_0000s_0000_wear0.png";
        imgUrls[2][1] = "/resources/images/setup/SetupImg_0001s_0000s_0001_wear10.png";
        imgUrls[2][2] = "/resources/images/setup/SetupImg_0001s_0000s_0002_wear20.png";
        imgUrls[2][3] = "/resources/images/setup/SetupImg_0001s_0000s_0003_wear30.png";
        imgUrls[2][4] = "/resources/images/setup/SetupImg_0001s_0000s_0004_wear40.png";

        imgUrls[3][0] = "/resources/images/setup/SetupImg_0001s_0001s_0004_650W.png";
        imgUrls[3][1] = "/resources/images/setup/SetupImg_0001s_0001s_0003_675W.png";
        imgUrls[3][2] = "/resources/images/setup/SetupImg_0001s_0001s_0002_700W.png";
        imgUrls[3][3] = "/resources/images/setup/SetupImg_0001s_0001s_0001_725W.png";
        imgUrls[3][4] = "/resources/images/setup/SetupImg_0001s_0001s_0000_750W.png";

        imgUrls[4][0] = "/resources/images/setup/SetupImg_0001s_0002s_0000_5cm.png";
        imgUrls[4][1] = "/resources/images/setup/SetupImg_0001s_0002s_0001_7.5cm.png";
        imgUrls[4][2] = "/resources/images/setup/SetupImg_0001s_0002s_0002_10cm.png";
        imgUrls[4][3] = "/resources/images/setup/SetupImg_0001s_0002s_0003_12.5cm.png";
        imgUrls[4][4] = "/resources/images/setup/SetupImg_0001s_0002s_0004_15cm.png";

        // Output size in pixels. Every layer is read over this whole area, so each source image
        // must be at least this large.
        width = 198;
        height = 264;

    }

    /**
     * Each index must lie between 0 and 4 to stay inside its row. Merging paints from the last
     * slot to the first, and later writes overwrite earlier ones. As a result, slot 0 (thickness)
     * ends up on top and slot 5 (the fixed layer from row 1, column 1) at the bottom.
     */
    public Image getImg(int powerId, int diameterId, int thicknessId, int lensId){

            PixelReader[] layers = new PixelReader[6];

            layers[0] = load(0, thicknessId).getPixelReader();
            layers[1] = load(1, 0).getPixelReader();
            layers[2] = load(2, lensId).getPixelReader();
            layers[3] = load(3, powerId).getPixelReader();
            layers[4] = load(4, diameterId).getPixelReader();
            layers[5] = load(1,1).getPixelReader();

            return createImgFromLayers(layers);
            
    }

    private Image load(int l, int c){
        // getResource returns null for a path missing from the classpath, and toExternalForm then
        // throws.
        return new Image(getClass().getResource(imgUrls[l][c]).toExternalForm());
    }

    private Image createImgFromLayers(PixelReader[] imgs){
        
        // A new WritableImage starts fully transparent, so pixels that no layer covers stay
        // transparent.
        WritableImage imgBuff = new WritableImage(width, height);
        PixelWriter pixelWriter = imgBuff.getPixelWriter();

        // Painting runs from slot 5 down to slot 0, so lower slots cover higher ones wherever they
        // are drawn.
        for(int i=imgs.length-1; i>=0; i--){
            
            PixelReader layer = imgs[i];

            for(int readY=0;readY<height;readY++){
                for(int readX=0;readX<width;readX++){
                    Color c = layer.getColor(readX, readY);
                    // Pixels at or below half opacity are skipped rather than blended. For
                    // example, a pixel with opacity 0.6 overwrites what lies beneath, while one
                    // with opacity 0.5 leaves the lower layer visible.
                    if(c.getOpacity()>0.5){
                        pixelWriter.setColor(readX, readY,c);
                    }
                }
            }

        }

        return imgBuff;
    }

}
