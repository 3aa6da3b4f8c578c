/*
 * Finds real roots of a polynomial, given as float coefficients in ascending power order, inside a
 * closed or open interval. Both root-finding methods follow one plan: normalize the coefficients,
 * drop negligible leading terms, solve the linear case directly, and otherwise split the interval
 * at the derivative's roots from EffectGroup.solvePolynomialRoots into monotonic segments. Each
 * segment is checked for a near-zero end or a sign change, and a sign change is refined by an
 * interpolation-or-bisection loop that evaluates through PolynomialEvaluator on an instance
 * holding the normalized coefficients. Roots go into the caller's array and the count is returned,
 * or -1 for an effectively zero polynomial.
 */
package unnamed;

public class PolynomialRootFinder {
   /**
    * Stored scaled by a constant in the constructor; each read in this class multiplies it by a
    * second constant before handing it to the evaluator.
    */
   int degree;
   /**
    * The array passed in; the root finders give it the normalized coefficients.
    */
   float[] coefficients;

   /**
    * Horner evaluation where coeffs[i] multiplies x^i. Example: {1, 2, 3}, degree 2, x = 2 gives
    * 3, then 3*2+2 = 8, then 8*2+1 = 17, which equals 1+2*2+3*4. Only indices 0..degree are read,
    * so the array may be longer.
    */
   static float evalPolyForward(float[] coeffs, int degree, float x) {
      float result = coeffs[degree];

      for(int index = degree - 1; index >= 0; --index) {
         result = result * x + coeffs[index];
      }

      return result;
   }

   PolynomialRootFinder(float[] coefficients, int degree) {
      this.coefficients = coefficients;
      this.degree = degree * -771983503;
   }

   /**
    * Writes the roots found in [lower, upper] into roots and returns their number; includeLower
    * and includeUpper decide whether roots at the ends count. A return of -1 means the polynomial
    * is negligible for this interval and must be handled apart from zero roots.
    */
   public static int findRootsInInterval(float[] coeffs, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots) {
      // Sum of absolute coefficients, the size measure used both for the zero test and for
      // normalizing.
      float coeffSum = 0.0F;

      for(int index = 0; index < degree + 1; ++index) {
         float absCoeff = Math.abs(coeffs[index]);
         coeffSum += absCoeff;
      }

      // Tolerance grows with the interval's magnitude and the degree; e.g. lower 0, upper 2,
      // degree 3 gives 2*4*EPSILON = 8*EPSILON, and lower = upper = 0 gives 0.
      float tolerance = (Math.abs(lower) + Math.abs(upper)) * (float)(1 + degree) * CurveUtil.EPSILON;
      // A total size at or below tolerance means the polynomial is treated as identically zero,
      // where every point is a root, so -1 is returned instead of a count.
      if(coeffSum <= tolerance) {
         return -1;
      } else {
         // Dividing by the sum makes the absolute coefficients add up to 1, so the fixed tolerance
         // acts relative to the polynomial's size; e.g. {-1, 2} has sum 3 and becomes {-1/3, 2/3}.
         float[] normalized = new float[1 + degree];

         for(int index = 0; index < 1 + degree; ++index) {
            float scale = 1.0F / coeffSum;
            float scaled = scale * coeffs[index];
            normalized[index] = scaled;
         }

         // Leading terms below tolerance are dropped so the top coefficient used is significant;
         // e.g. {0.5, 0.5, 1e-9} is solved as linear when tolerance exceeds 1e-9.
         while(Math.abs(normalized[degree]) < tolerance) {
            --degree;
         }

         int rootCount = 0;
         // After trimming, a degree of 0 leaves a nonzero constant, which has no roots.
         if(0 == degree) {
            return rootCount;
         } else if(1 == degree) {
            // Linear root -c0/c1; continuing the example, {-1/3, 2/3} gives 0.5.
            roots[0] = -normalized[0] / normalized[1];
            short aboveLower;
            // With includeLower a root up to tolerance below lower still counts; without it the
            // root must lie more than tolerance above lower. The upper test mirrors this.
            if(includeLower) {
               aboveLower = (short)(lower < roots[0] + tolerance?1:0);
            } else {
               aboveLower = (short)(lower < roots[0] - tolerance?1:0);
            }

            short belowUpper;
            if(includeUpper) {
               belowUpper = (short)(upper > roots[0] - tolerance?1:0);
            } else {
               belowUpper = (short)(upper > roots[0] + tolerance?1:0);
            }

            // Both flags are 0 or 1, so the bitwise AND gives 1 only when the root passes both end
            // tests.
            rootCount = aboveLower & belowUpper;
            if(rootCount > 0) {
               // A root accepted just outside an included end is moved onto that end, so reported
               // roots never lie beyond an included bound.
               if(includeLower && roots[0] < lower) {
                  roots[0] = lower;
               } else if(includeUpper && roots[0] > upper) {
                  roots[0] = upper;
               }
            }

            return rootCount;
         } else {
            // Holds the normalized coefficients and trimmed degree for the sign-change refinement
            // below.
            PolynomialRootFinder finder = new PolynomialRootFinder(normalized, degree);
            float[] derivative = new float[degree + 1];

            // Derivative coefficients are power times coefficient, shifted down one place; e.g. 1
            // + 2x + 3x^2 gives {2, 6}, i.e. 2 + 6x, and the last slot stays 0.
            for(int power = 1; power <= degree; ++power) {
               derivative[power - 1] = (float)power * normalized[power];
            }

            float[] criticalPoints = new float[degree + 1];
            // Derivative roots strictly inside the interval (both end flags false) cut it into
            // pieces where the polynomial is monotonic and so crosses zero at most once; the loop
            // uses them as segment ends in array order.
            int criticalCount = EffectGroup.solvePolynomialRoots(derivative, degree - 1, lower, false, upper, false, criticalPoints, -176509577);
            if(-1 == criticalCount) {
               return 0;
            } else {
               // skipNext, end and endValue carry across iterations: each segment starts where the
               // previous one ended and reuses its value, so each boundary is evaluated once.
               boolean skipNext = false;
               float end = 0.0F;
               float endValue = 0.0F;

               for(int segment = 0; segment <= criticalCount; ++segment) {
                  // Checked at the top of each segment: once the count passes the degree, the
                  // remaining segments are not scanned.
                  if(rootCount > degree) {
                     return rootCount;
                  }

                  float start;
                  float startValue;
                  if(0 == segment) {
                     start = lower;
                     startValue = PolynomialEvaluator.evaluatePolynomial(normalized, degree, lower, (byte)31);
                     // lower is recorded only when included and its value is within tolerance;
                     // segment ends use a strict comparison instead.
                     if(Math.abs(startValue) <= tolerance && includeLower) {
                        roots[rootCount++] = lower;
                     }
                  } else {
                     startValue = endValue;
                     start = end;
                  }

                  // The last segment ends at upper and clears skipNext, so upper is always
                  // examined even right after a recorded critical point.
                  if(criticalCount == segment) {
                     end = upper;
                     skipNext = false;
                  } else {
                     end = criticalPoints[segment];
                  }

                  endValue = PolynomialEvaluator.evaluatePolynomial(normalized, degree, end, (byte)96);
                  // The segment starting at a just-recorded root is skipped whole: its start value
                  // is near zero, so neither a zero test nor a sign test on it is made.
                  if(skipNext) {
                     skipNext = false;
                  } else if(Math.abs(endValue) < tolerance) {
                     // A near-zero value at upper counts only with includeUpper; interior critical
                     // points always count.
                     if(criticalCount != segment || includeUpper) {
                        roots[rootCount++] = end;
                        skipNext = true;
                     }
                  } else if(startValue < 0.0F && endValue > 0.0F || startValue > 0.0F && endValue < 0.0F) {
                     // Brent's method on the sign-changing segment [start, end]
                     float a = start;
                     // a and b start at the segment ends, whose values have opposite signs.
                     float b = end;
                     // Values come from finder, i.e. the normalized coefficients, and the early
                     // exits compare against the fixed CurveUtil.EPSILON rather than the
                     // interval-scaled tolerance.
                     float fa = PolynomialEvaluator.evaluatePolynomial(finder.coefficients, finder.degree * 1874028945, a, (byte)78);
                     float root;
                     if(Math.abs(fa) < CurveUtil.EPSILON) {
                        root = a;
                     } else {
                        float fb = PolynomialEvaluator.evaluatePolynomial(finder.coefficients, 1874028945 * finder.degree, b, (byte)84);
                        if(Math.abs(fb) < CurveUtil.EPSILON) {
                           root = b;
                        } else {
                           float c = 0.0F;
                           float step = 0.0F;
                           float previousStep = 0.0F;
                           float fc = 0.0F;
                           // c is the contrapoint whose value has the opposite sign to b's; a
                           // reset re-seeds it from a and sets both step records to the full
                           // width.
                           boolean resetBracket = true;
                           boolean iterate;
                           do {
                              iterate = false;
                              if(resetBracket) {
                                 c = a;
                                 fc = fa;
                                 step = b - a;
                                 previousStep = step;
                                 resetBracket = false;
                              }

                              // Swapping keeps b as the point with the smaller |f|, the current
                              // best estimate, while a ends up holding the previous b.
                              if(Math.abs(fc) < Math.abs(fb)) {
                                 a = b;
                                 b = c;
                                 c = a;
                                 fa = fb;
                                 fb = fc;
                                 fc = fa;
                              }

                              // The stopping width scales with |b|, so convergence is judged
                              // relative to the root's size.
                              float stepTolerance = CurveUtil.TWO_EPSILON * Math.abs(b) + 0.0F;
                              float halfInterval = 0.5F * (c - b);
                              // The loop ends when the half-width of the bracket is within
                              // stepTolerance or b hits an exact zero; only this branch sets
                              // iterate.
                              if(Math.abs(halfInterval) > stepTolerance && fb != 0.0F) {
                                 // Interpolation is tried only if the last step was not tiny and
                                 // the previous point a was worse than b; otherwise the step
                                 // bisects.
                                 if(!(Math.abs(previousStep) < stepTolerance) && !(Math.abs(fa) <= Math.abs(fb))) {
                                    float ratio = fb / fa;
                                    float numerator;
                                    float denominator;
                                    // With two distinct points (a equals c) this is a secant step;
                                    // with three it is inverse quadratic interpolation through a,
                                    // b and c, kept as numerator over denominator.
                                    if(a == c) {
                                       numerator = halfInterval * 2.0F * ratio;
                                       denominator = 1.0F - ratio;
                                    } else {
                                       float ratioA = fa / fc;
                                       float ratioB = fb / fc;
                                       numerator = (ratioA * (2.0F * halfInterval) * (ratioA - ratioB) - (ratioB - 1.0F) * (b - a)) * ratio;
                                       denominator = (ratioA - 1.0F) * (ratioB - 1.0F) * (ratio - 1.0F);
                                    }

                                    // Makes the numerator non-negative and moves the step's sign
                                    // into the denominator, which the acceptance test relies on.
                                    if(numerator > 0.0) {
                                       denominator = -denominator;
                                    } else {
                                       numerator = -numerator;
                                    }

                                    float olderStep = previousStep;
                                    previousStep = step;
                                    // The interpolated step is accepted only if it lands less than
                                    // three quarters of the way toward c and is under half the
                                    // step before last; otherwise bisection guarantees the bracket
                                    // shrinks.
                                    if(2.0F * numerator < halfInterval * 3.0F * denominator - Math.abs(denominator * stepTolerance)
                                          && numerator < Math.abs(0.5F * olderStep * denominator)) {
                                       step = numerator / denominator;
                                    } else {
                                       step = halfInterval;
                                       previousStep = step;
                                    }
                                 } else {
                                    step = halfInterval;
                                    previousStep = step;
                                 }

                                 a = b;
                                 fa = fb;
                                 // A step below stepTolerance is replaced by stepTolerance toward
                                 // c, so b always moves; e.g. a step of 1e-8 with stepTolerance
                                 // 1e-6 and c above b gives b += 1e-6.
                                 if(Math.abs(step) > stepTolerance) {
                                    b += step;
                                 } else if(halfInterval > 0.0) {
                                    b += stepTolerance;
                                 } else {
                                    b -= stepTolerance;
                                 }

                                 fb = PolynomialEvaluator.evaluatePolynomial(finder.coefficients, finder.degree * 1874028945, b, (byte)102);
                                 // fc / |fc| is the sign of fc; if the new fb shares it, the root
                                 // is no longer between b and c, so the bracket is rebuilt from a,
                                 // the old b.
                                 if(fb * (fc / Math.abs(fc)) > 0.0) {
                                    resetBracket = true;
                                    iterate = true;
                                 } else {
                                    iterate = true;
                                 }
                              }
                           } while(iterate);

                           // b is the point with the smallest |f| left in the final bracket.
                           root = b;
                        }
                     }

                     roots[rootCount++] = root;
                     // A root within tolerance of the one before is merged into their midpoint;
                     // e.g. tolerance 0.01 with 0.500 and 0.505 leaves one root at 0.5025.
                     if(rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
                        roots[rootCount - 2] = (roots[rootCount - 2] + roots[rootCount - 1]) * 0.5F;
                        --rootCount;
                     }
                  }
               }

               return rootCount;
            }
         }
      }
   }

   /**
    * Same Horner evaluation as evalPolyForward, with coeffs[i] multiplying x^i.
    */
   static float hornerEvalReverse(float[] coeffs, int degree, float x) {
      float result = coeffs[degree];

      for(int index = degree - 1; index >= 0; --index) {
         result = result * x + coeffs[index];
      }

      return result;
   }

   /**
    * Same Horner evaluation; reads coeffs[0..degree] only.
    */
   static float evaluatePolynomial(float[] coeffs, int degree, float x) {
      float result = coeffs[degree];

      for(int index = degree - 1; index >= 0; --index) {
         result = result * x + coeffs[index];
      }

      return result;
   }

   /**
    * Same Horner evaluation; for degree 0 it returns coeffs[0] without looping.
    */
   static float evaluateAt(float[] coeffs, int degree, float x) {
      float result = coeffs[degree];

      for(int index = degree - 1; index >= 0; --index) {
         result = result * x + coeffs[index];
      }

      return result;
   }

   /**
    * Same algorithm as findRootsInInterval, step for step: roots in [lower, upper] go into roots,
    * ends count per the include flags, and -1 flags a negligible polynomial.
    */
   public static int findRootsBounded(float[] coeffs, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots) {
      float coeffSum = 0.0F;

      for(int index = 0; index < degree + 1; ++index) {
         float absCoeff = Math.abs(coeffs[index]);
         coeffSum += absCoeff;
      }

      // Tolerance scales with |lower| + |upper| and degree + 1, and is 0 for an interval at 0.
      float tolerance = (Math.abs(lower) + Math.abs(upper)) * (float)(1 + degree) * CurveUtil.EPSILON;
      if(coeffSum <= tolerance) {
         return -1;
      } else {
         // Normalized copy whose absolute values sum to 1; the caller's coeffs stay unchanged.
         float[] normalized = new float[1 + degree];

         for(int index = 0; index < 1 + degree; ++index) {
            float scale = 1.0F / coeffSum;
            float scaled = scale * coeffs[index];
            normalized[index] = scaled;
         }

         // Negligible leading terms are trimmed before choosing the constant, linear or general
         // path.
         while(Math.abs(normalized[degree]) < tolerance) {
            --degree;
         }

         int rootCount = 0;
         if(0 == degree) {
            return rootCount;
         } else if(1 == degree) {
            // Linear root -c0/c1, then tested against each end with tolerance slack on included
            // ends.
            roots[0] = -normalized[0] / normalized[1];
            short aboveLower;
            if(includeLower) {
               aboveLower = (short)(lower < roots[0] + tolerance?1:0);
            } else {
               aboveLower = (short)(lower < roots[0] - tolerance?1:0);
            }

            short belowUpper;
            if(includeUpper) {
               belowUpper = (short)(upper > roots[0] - tolerance?1:0);
            } else {
               belowUpper = (short)(upper > roots[0] + tolerance?1:0);
            }

            rootCount = aboveLower & belowUpper;
            if(rootCount > 0) {
               // Roots slightly outside an included end are clamped onto it.
               if(includeLower && roots[0] < lower) {
                  roots[0] = lower;
               } else if(includeUpper && roots[0] > upper) {
                  roots[0] = upper;
               }
            }

            return rootCount;
         } else {
            PolynomialRootFinder finder = new PolynomialRootFinder(normalized, degree);
            float[] derivative = new float[degree + 1];

            // Derivative built as power times coefficient one place down, e.g. {1, 2, 3} to {2,
            // 6}.
            for(int power = 1; power <= degree; ++power) {
               derivative[power - 1] = (float)power * normalized[power];
            }

            float[] criticalPoints = new float[degree + 1];
            // Derivative roots strictly inside the interval become segment ends; between them the
            // polynomial is monotonic.
            int criticalCount = EffectGroup.solvePolynomialRoots(derivative, degree - 1, lower, false, upper, false, criticalPoints, -176509577);
            if(-1 == criticalCount) {
               return 0;
            } else {
               boolean skipNext = false;
               float end = 0.0F;
               float endValue = 0.0F;

               for(int segment = 0; segment <= criticalCount; ++segment) {
                  // Stops scanning once the count passes the degree.
                  if(rootCount > degree) {
                     return rootCount;
                  }

                  float start;
                  float startValue;
                  if(0 == segment) {
                     start = lower;
                     startValue = PolynomialEvaluator.evaluatePolynomial(normalized, degree, lower, (byte)28);
                     if(Math.abs(startValue) <= tolerance && includeLower) {
                        roots[rootCount++] = lower;
                     }
                  } else {
                     startValue = endValue;
                     start = end;
                  }

                  // The final segment ends at upper and re-enables testing there.
                  if(criticalCount == segment) {
                     end = upper;
                     skipNext = false;
                  } else {
                     end = criticalPoints[segment];
                  }

                  endValue = PolynomialEvaluator.evaluatePolynomial(normalized, degree, end, (byte)54);
                  // The segment after a recorded boundary root is skipped, since its start is
                  // already near zero.
                  if(skipNext) {
                     skipNext = false;
                  } else if(Math.abs(endValue) < tolerance) {
                     if(criticalCount != segment || includeUpper) {
                        roots[rootCount++] = end;
                        skipNext = true;
                     }
                  } else if(startValue < 0.0F && endValue > 0.0F || startValue > 0.0F && endValue < 0.0F) {
                     // Brent's method on the sign-changing segment [start, end]
                     float a = start;
                     float b = end;
                     // Refinement evaluates the normalized coefficients held by finder.
                     float fa = PolynomialEvaluator.evaluatePolynomial(finder.coefficients, finder.degree * 1874028945, a, (byte)96);
                     float root;
                     if(Math.abs(fa) < CurveUtil.EPSILON) {
                        root = a;
                     } else {
                        float fb = PolynomialEvaluator.evaluatePolynomial(finder.coefficients, 1874028945 * finder.degree, b, (byte)119);
                        if(Math.abs(fb) < CurveUtil.EPSILON) {
                           root = b;
                        } else {
                           float c = 0.0F;
                           float step = 0.0F;
                           float previousStep = 0.0F;
                           float fc = 0.0F;
                           boolean resetBracket = true;
                           boolean iterate;
                           do {
                              iterate = false;
                              if(resetBracket) {
                                 c = a;
                                 fc = fa;
                                 step = b - a;
                                 previousStep = step;
                                 resetBracket = false;
                              }

                              // b keeps the smaller |f|; c stays on the opposite sign.
                              if(Math.abs(fc) < Math.abs(fb)) {
                                 a = b;
                                 b = c;
                                 c = a;
                                 fa = fb;
                                 fb = fc;
                                 fc = fa;
                              }

                              float stepTolerance = CurveUtil.TWO_EPSILON * Math.abs(b) + 0.0F;
                              float halfInterval = 0.5F * (c - b);
                              if(Math.abs(halfInterval) > stepTolerance && fb != 0.0F) {
                                 // Interpolate only after a non-tiny step with b better than a;
                                 // otherwise bisect.
                                 if(!(Math.abs(previousStep) < stepTolerance) && !(Math.abs(fa) <= Math.abs(fb))) {
                                    float ratio = fb / fa;
                                    float numerator;
                                    float denominator;
                                    if(a == c) {
                                       numerator = halfInterval * 2.0F * ratio;
                                       denominator = 1.0F - ratio;
                                    } else {
                                       float ratioA = fa / fc;
                                       float ratioB = fb / fc;
                                       numerator = (ratioA * (2.0F * halfInterval) * (ratioA - ratioB) - (ratioB - 1.0F) * (b - a)) * ratio;
                                       denominator = (ratioA - 1.0F) * (ratioB - 1.0F) * (ratio - 1.0F);
                                    }

                                    if(numerator > 0.0) {
                                       denominator = -denominator;
                                    } else {
                                       numerator = -numerator;
                                    }

                                    float olderStep = previousStep;
                                    previousStep = step;
                                    // Accept the interpolated step only inside three quarters of
                                    // the bracket and under half the step before last.
                                    if(2.0F * numerator < halfInterval * 3.0F * denominator - Math.abs(denominator * stepTolerance)
                                          && numerator < Math.abs(0.5F * olderStep * denominator)) {
                                       step = numerator / denominator;
                                    } else {
                                       step = halfInterval;
                                       previousStep = step;
                                    }
                                 } else {
                                    step = halfInterval;
                                    previousStep = step;
                                 }

                                 a = b;
                                 fa = fb;
                                 // The move is at least stepTolerance toward c.
                                 if(Math.abs(step) > stepTolerance) {
                                    b += step;
                                 } else if(halfInterval > 0.0) {
                                    b += stepTolerance;
                                 } else {
                                    b -= stepTolerance;
                                 }

                                 fb = PolynomialEvaluator.evaluatePolynomial(finder.coefficients, finder.degree * 1874028945, b, (byte)66);
                                 // Same sign at b and c means the bracket is rebuilt from a.
                                 if(fb * (fc / Math.abs(fc)) > 0.0) {
                                    resetBracket = true;
                                    iterate = true;
                                 } else {
                                    iterate = true;
                                 }
                              }
                           } while(iterate);

                           root = b;
                        }
                     }

                     roots[rootCount++] = root;
                     // Roots closer than tolerance collapse to their midpoint, reducing the count
                     // by one.
                     if(rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
                        roots[rootCount - 2] = (roots[rootCount - 2] + roots[rootCount - 1]) * 0.5F;
                        --rootCount;
                     }
                  }
               }

               return rootCount;
            }
         }
      }
   }
}
