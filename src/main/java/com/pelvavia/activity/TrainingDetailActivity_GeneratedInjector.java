/*
 * Lets the generated component fill the injected members of a TrainingDetailActivity.
 */
package com.pelvavia.activity;

public interface TrainingDetailActivity_GeneratedInjector {

  void injectTrainingDetailActivity(TrainingDetailActivity trainingDetailActivity);
}
