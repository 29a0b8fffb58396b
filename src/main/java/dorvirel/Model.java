package dorvirel;

import java.util.Random;

public class Model {

	private double mean ;
	private double diffuser ;
	private double lens ;
	private double blend ;
	private double thickness ;

	private double speed ;
	private double power ;
	private double crossPxT ;

	final static private double MU = .5 ;
	final static private double LAMBDA = .5 ;

	/* Model constructor with no parameter 
	 * 
	 * Values used are default model values. 
	 * 
	 * See also {@link #Model(double, double, double, double, double, double, double, double)}
	 */
	public Model() {
		// With every ratio at 0 (the default Point) the expected count is just mean, 25, plus the
		// random term.
		populate(25, 1.5, -3.75, 2.25, -11.25, -4, 1.5, -3.25) ;		
	}

	/* Model constructor : parameterized values 
	 * 
	 * See also {@link #Model()}
	 */
	public Model(double mean, double diffuser, double lens, double blend, double thickness, 
			double speed, double power, double crossPxT) {
		populate(mean, diffuser, lens, blend, thickness, speed,	power, crossPxT) ;
	}
	
	// Populate model parameters 
	private void populate(double mean, double diffuser, double lens, double blend, double thickness, 
			double speed, double power, double crossPxT) {
		this.mean = mean ;
		this.diffuser = diffuser ;
		this.lens = lens ;
		this.blend = blend ;
		this.thickness = thickness ;
		this.speed = speed ;
		this.power = power ;
		this.crossPxT = crossPxT ;
	}

	/* Computes the number of bubbles for a given {@link Point}, according to 
	 * model parameters defined indepedently.	
	 */	
	public int getSoufflure(Point p) {
		double x ;
		x = mean ;
		// Each factor adds coefficient times a ratio in -1..1, so a factor moves the count by at
		// most its coefficient either way.
		x += power * getRatio(p.getPower(), Point.pInt) ;
		x += speed * getRatio(p.getSpeed(), Point.sInt) ;
		x += blend * getRatio(p.getBlend(), Point.bInt) ;
		x += diffuser * getRatio(p.getDiameter(), Point.dInt) ;
		x += thickness * getRatio(p.getThickness(), Point.tInt) ;
		x += lens * getRatio(p.getLens(), Point.lInt) ;		
		// Interaction term: the product of the power and thickness ratios, also within -1..1.
		x += crossPxT * getRatio(p.getPower(), Point.pInt) * getRatio(p.getThickness(), Point.tInt) ;

		// add a various error, simulating phenomena that are not taken in account 
		x += getVarious() ;

		// The cast truncates toward zero, and nothing keeps the total from going negative.
		return (int) x ;
	}

	private double getVarious() {
		Random r = new Random();
		// standard normally distributed value (mean 0, deviation 1)
		double v = r.nextGaussian() ;    
		// Gives a normal value with mean MU (0.5) and deviation MU*LAMBDA (0.25).
		double x = v*MU*LAMBDA + MU ;
		return x;
	}
	
	// Convert physical parameter into a ratio
	private double getRatio(double x, double[] xInt) {
		// Maps xInt[0] to +1, xInt[1] to -1 and the midpoint to 0; for {650, 750}, 650 gives 1,
		// 700 gives 0, 750 gives -1. Needs xInt[0] != xInt[1].
		return (xInt[1] + xInt[0] - 2*x ) / (xInt[1] - xInt[0]) ;
	}
}
