/*
 * Assembles a SignUpViewModel for injection from nine dependencies: four signup interactors, three
 * login-section use cases, a verification-code helper and a Context. The constructor and create()
 * only store providers, and nothing is resolved until get(). That method pulls one value from each
 * provider and passes them to newInstance, the one place the view model constructor is called.
 * Adding or removing a dependency means changing the field list, the constructor, create(), get()
 * and newInstance together, keeping the same argument order in each.
 */
package com.pelvavia.sections.signup.ui;

import android.content.Context;

import com.pelvavia.helper.VerificationCodeHelper;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser;
import com.pelvavia.sections.signup.interactors.FetchCaptcha;
import com.pelvavia.sections.signup.interactors.RegisterUserUsecase;
import com.pelvavia.sections.signup.interactors.ValidateCaptcha;
import com.pelvavia.sections.signup.interactors.ValidateEmailPhoneNumber;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  /**
   * Each dependency is held as a Provider, so every get() can request a value instead of reusing
   * one fixed when the factory was built.
   */
  private final Provider<FetchCaptcha> fetchCaptchaProvider;

  private final Provider<ValidateEmailPhoneNumber> validateEmailPhoneNumberProvider;

  private final Provider<ValidateCaptcha> validateCaptchaProvider;

  private final Provider<RegisterUserUsecase> registerUserUsecaseProvider;

  private final Provider<SaveLoggedInUser> saveLoggedInUserProvider;

  private final Provider<ClearAllSavedData> clearAllSavedDataProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  private final Provider<VerificationCodeHelper> verificationCodeHelperProvider;

  /**
   * The name says application Context, but the factory passes along whatever Context this provider
   * returns.
   */
  private final Provider<Context> applicationContextProvider;

  public SignUpViewModel_Factory(Provider<FetchCaptcha> fetchCaptchaProvider,
      Provider<ValidateEmailPhoneNumber> validateEmailPhoneNumberProvider,
      Provider<ValidateCaptcha> validateCaptchaProvider,
      Provider<RegisterUserUsecase> registerUserUsecaseProvider,
      Provider<SaveLoggedInUser> saveLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<VerificationCodeHelper> verificationCodeHelperProvider,
      Provider<Context> applicationContextProvider) {
    // These are assignments only; no provider is called here, so constructing the factory creates
    // none of the dependencies.
    this.fetchCaptchaProvider = fetchCaptchaProvider;
    this.validateEmailPhoneNumberProvider = validateEmailPhoneNumberProvider;
    this.validateCaptchaProvider = validateCaptchaProvider;
    this.registerUserUsecaseProvider = registerUserUsecaseProvider;
    this.saveLoggedInUserProvider = saveLoggedInUserProvider;
    this.clearAllSavedDataProvider = clearAllSavedDataProvider;
    this.clearUserDataProvider = clearUserDataProvider;
    this.verificationCodeHelperProvider = verificationCodeHelperProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Java evaluates arguments left to right, so the providers are resolved in declaration order,
    // fetchCaptcha first and applicationContext last. If one of them throws, the later providers
    // are never called and no view model is built.
    return newInstance(fetchCaptchaProvider.get(), validateEmailPhoneNumberProvider.get(), validateCaptchaProvider.get(), registerUserUsecaseProvider.get(), saveLoggedInUserProvider.get(), clearAllSavedDataProvider.get(), clearUserDataProvider.get(), verificationCodeHelperProvider.get(), applicationContextProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments in the same order.
   */
  public static SignUpViewModel_Factory create(Provider<FetchCaptcha> fetchCaptchaProvider,
      Provider<ValidateEmailPhoneNumber> validateEmailPhoneNumberProvider,
      Provider<ValidateCaptcha> validateCaptchaProvider,
      Provider<RegisterUserUsecase> registerUserUsecaseProvider,
      Provider<SaveLoggedInUser> saveLoggedInUserProvider,
      Provider<ClearAllSavedData> clearAllSavedDataProvider,
      Provider<ClearUserData> clearUserDataProvider,
      Provider<VerificationCodeHelper> verificationCodeHelperProvider,
      Provider<Context> applicationContextProvider) {
    return new SignUpViewModel_Factory(fetchCaptchaProvider, validateEmailPhoneNumberProvider, validateCaptchaProvider, registerUserUsecaseProvider, saveLoggedInUserProvider, clearAllSavedDataProvider, clearUserDataProvider, verificationCodeHelperProvider, applicationContextProvider);
  }

  /**
   * Takes already-resolved dependencies, so a caller that already holds the instances can build a
   * view model without any providers.
   */
  public static SignUpViewModel newInstance(FetchCaptcha fetchCaptcha,
      ValidateEmailPhoneNumber validateEmailPhoneNumber, ValidateCaptcha validateCaptcha,
      RegisterUserUsecase registerUserUsecase, SaveLoggedInUser saveLoggedInUser,
      ClearAllSavedData clearAllSavedData, ClearUserData clearUserData,
      VerificationCodeHelper verificationCodeHelper, Context applicationContext) {
    return new SignUpViewModel(fetchCaptcha, validateEmailPhoneNumber, validateCaptcha, registerUserUsecase, saveLoggedInUser, clearAllSavedData, clearUserData, verificationCodeHelper, applicationContext);
  }
}
