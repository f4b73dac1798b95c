/*
 * Declares one method for injecting dependencies into a CompanyNewsFragment.
 */
package com.pelvavia.sections.company_detail.latest_news;

public interface CompanyNewsFragment_GeneratedInjector {
  void injectCompanyNewsFragment(CompanyNewsFragment fragment);
}
