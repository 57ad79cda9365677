/*
 * Names the deployment stages and maps configuration text to one of them.
 */
package cymevex.lucia.common.support;

public enum Deployment {
  DEVELOPMENT,
  STAGING_ALPHA,
  STAGING_BETA,
  PRODUCTION;

  /*********************************************************************************************
   * [INSTANCE METHOD] 객체 생성 관련 메소드 선언
   *********************************************************************************************/
  public static Deployment newInstance(String name) {
    for(Deployment deployment : values()) {
      if(deployment.name().equalsIgnoreCase(name)) {
        return deployment;
      }
    }

    // Matching ignores case, so "production" gives PRODUCTION; null or unknown names fall back to
    // DEVELOPMENT instead of throwing.
    return DEVELOPMENT;
  }
}
