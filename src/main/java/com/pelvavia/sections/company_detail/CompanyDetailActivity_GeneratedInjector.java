/*
 * Declares the method through which a Hilt component injects a CompanyDetailActivity.
 */
package com.pelvavia.sections.company_detail;

public interface CompanyDetailActivity_GeneratedInjector {
  void injectCompanyDetailActivity(CompanyDetailActivity companyDetailActivity);
}
