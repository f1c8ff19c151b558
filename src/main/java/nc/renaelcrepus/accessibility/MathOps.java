package nc.renaelcrepus.accessibility;

/** One term of a cubic Bezier sum: the product of five factors added to what came before. */
public final class MathOps {

    private MathOps() {
    }

    public static float productPlus(float a, float b, float c, float d, float e, float sum) {
        return a * b * c * d * e + sum;
    }
}
