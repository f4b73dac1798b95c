/*
 * Produces an unanswered addition prompt from two random operands below maxLimit; for example,
 * maxLimit 10 can give "3 + 7 = ". maxLimit must be positive.
 */
package com.pelvavia.helper;

import java.util.Random;

public class RandomAddExpressionGenerator {
    public String getAddExpressions(int maxLimit){
        int first = new Random().nextInt(maxLimit);
        int second = new Random().nextInt(maxLimit);
        String expr = String.valueOf(first)+ " + "+String.valueOf(second)+" = ";
        return expr;
    }
}
