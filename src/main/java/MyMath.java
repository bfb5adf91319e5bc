import java.util.Arrays;

public class MyMath {

  public static double pearson(double[] x, double[] y) {
    int n = x.length;
    double mx = 0, my = 0;
    for (int i = 0; i < n; i++) {
      mx += x[i];
      my += y[i];
    }
    mx /= n;
    my /= n;
    double sxy = 0, sxx = 0, syy = 0;
    for (int i = 0; i < n; i++) {
      sxy += (x[i] - mx) * (y[i] - my);
      sxx += (x[i] - mx) * (x[i] - mx);
      syy += (y[i] - my) * (y[i] - my);
    }
    return sxy / Math.sqrt(sxx * syy);
  }

  // Fisher's z transform: the interval {low, high} for r, z being the normal quantile.
  public static double[] pearson_civ(double r, int n, double z) {
    double f = atanh(r);
    double d = z / Math.sqrt(n - 3);
    return new double[] {Math.tanh(f - d), Math.tanh(f + d)};
  }

  // Two-sided p < 0.05 by the same Fisher z as pearson_civ.
  public static boolean p_z(double r, int n) {
    return Math.abs(atanh(r)) * Math.sqrt(n - 3) > 1.96;
  }

  public static double spearman(double[] x, double[] y) {
    return pearson(ranks(x), ranks(y));
  }

  // Two-sided p < 0.05 by the normal approximation, m being n - 1.
  public static boolean s_z(double rs, int m) {
    return Math.abs(rs) * Math.sqrt(m) > 1.96;
  }

  private static double atanh(double r) {
    return 0.5 * Math.log((1 + r) / (1 - r));
  }

  // Ranks from 1; tied values share their average rank.
  private static double[] ranks(double[] v) {
    double[] sorted = v.clone();
    Arrays.sort(sorted);
    double[] r = new double[v.length];
    for (int i = 0; i < v.length; i++) {
      int lo = 0;
      while (sorted[lo] < v[i]) { lo++; }
      int hi = lo;
      while ((hi + 1 < sorted.length) && (sorted[hi + 1] == v[i])) { hi++; }
      r[i] = (lo + hi) / 2.0 + 1;
    }
    return r;
  }
}
