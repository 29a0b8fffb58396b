package dorvirel;

public class Point {

	// setup parameters 
	private double power;
	/**
	 * Each interval is {low, high} as read by Model.getRatio, and each default is its midpoint.
	 */
	static final double[] pInt = {650, 750} ;
	static final double pDefault = 700;
	
	private double speed ;
	static final double[] sInt = {200, 300};
	static final double sDefault = 250 ;
	
	private double blend ;
	static final double[] bInt = {30, 50} ;
	static final double bDefault = 40 ;
	
	private double diameter ;
	static final double[] dInt = {5, 15} ;
	static final double dDefault = 10 ;
	
	private double thickness ;
	static final double[] tInt = {1.24, 1.54} ;
	static final double tDefault = 1.39 ;
	
	private double lens;
	static final double[] lInt = {0, 40} ;
	static final double lDefault = 20 ;
	
	// result 
	private int souflures ;
	private String aspect ;

	
	// Point constructor with default parameters
	public Point() {
		// Each default is its interval's midpoint, so every ratio in Model is 0 for this point.
		populate(pDefault, sDefault, bDefault, dDefault, tDefault, lDefault) ;
	}

	// Point constructor with user fixed parameters (power, speed, blend, diameter, thickness, lens)
	public Point(double power, double speed, double blend, double diameter, double thickness, double lens) {
		populate(power, speed, blend, diameter, thickness, lens) ;
	}
	
	/* Populate the point with explicit parameters */
	private void populate(double power, double speed, double blend, double diameter, double thickness, double lens) {
		this.power = power ;
		this.speed = speed ;
		this.blend = blend ;
		this.diameter = diameter ;
		this.thickness = thickness ;
		this.lens = lens ;
		// -1 means no result yet; isComplete and toString depend on this value.
		this.souflures = -1 ;
		this.aspect = "Inconnu" ;
	}
	
	/* Add souflures to Point and return this after that */
	public Point setSoufflures(int soufflures) {
		// Setting -1 here makes the point incomplete again.
		this.souflures = soufflures ;
		
		return this ;
	}

	/* Get souflures contained in this point */
	public int getSouflures() {
		return this.souflures ;
	}
	
	/* Add aspect to Point and return this after that */	
	public Point setAspect(String aspect) {
		this.aspect = aspect ;
		
		return this ;
	}
	
	/* Get aspect of this point */
	public String getAspect() {
		return this.aspect ;
	}
	
	/* Get power setup */
	public double getPower() {
		return this.power ;
	}
	
	/* Get speed setup */
	public double getSpeed() {
		return this.speed ;
	}
	
	/* Get blend setup */
	public double getBlend() {
		return this.blend ;
	}
	
	/* Get diffuser diameter */
	public double getDiameter() {
		return this.diameter ;
	}
	
	/* Get sample thickness */
	public double getThickness() {
		return this.thickness ;
	}
	
	/* Get lens setup */
	public double getLens() {
		return this.lens ;
	}
	
	
	/* Check two points setup equality */
	public boolean isSameSetup(Point p) {
		
		// Exact double comparison of the six setup values only; result and aspect are ignored, and
		// a null p throws.
		return this.power == p.power
				&& this.speed == p.speed
				&& this.blend == p.blend
				&& this.diameter == p.diameter 
				&& this.thickness == p.thickness
				&& this.lens == p.lens ;
	}
	
	public boolean isComplete() {
		return this.souflures != -1 ;
	}
	
	@Override
	public String toString() {
		if (this.isComplete()) {
			return this.getSouflures() + " Soufflures" ;
		}
		else {
			return "en cours" ;
		}
	}
}
