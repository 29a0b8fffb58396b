/*
 * Pairs a Point with a Model and gives each instance a sequential id drawn from a shared static
 * counter. run asks the model for a soufflure count for the point and writes that count into the
 * same point.
 */
package dorvirel;

/**
 * Classe qui encapsule un Point
 */
public class Essai {

    private Point p;
    private Model m;

    /**
     * Shared by all instances. resetIDs sets it back to 0, so the next Essai created gets id 0.
     */
    private static int cnt = 0;
    private final int id;


    public Essai(){
        this.id = cnt++;
        this.p = new Point();
        this.m = new Model();
    }

    public Essai(Point p){
        this.id = cnt++;
        this.p = p;
        this.m = new Model();
    }
    
    public Essai(Point p, Model m){
        this.id = cnt++;
        this.p = p;
        this.m = m;
    }

    public Point run(){
        int result = m.getSoufflure(p);
        // Changes the held Point in place and returns that same object.
        p.setSoufflures(result);
        return p;
    }
    
    public static void resetIDs(){
        cnt = 0;
    }

    public int getId(){
        return this.id;
    }
    
    public Essai setPoint(Point p){
        this.p = p;
        return this;
    }

    public Point getPoint(){
        return this.p;
    }

    public Essai setModel(Model m){
        this.m = m;
        return this;
    }

    public Model getModel(){
        return this.m;
    }

    @Override
    public String toString(){
        // The printed number is id plus one, so id 0 prints as Essai n°1.
        return "Essai n°"+(id+1) + "\t\t"+"("+p+")";
    }



}
