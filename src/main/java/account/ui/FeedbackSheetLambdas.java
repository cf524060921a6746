/*
 * Builds fourteen composable lambdas once at class initialization and exposes each through a
 * static getter, so every caller shares one instance. Eight of them wrap SettingsItemsContent
 * variants 3, 6, 7, 8, 9, 10, 4 and 5, in field order. The other six wrap FeedbackContent variants
 * 2 through 7, which are the progress indicator and the five social icons. Each ComposableLambda
 * gets its own fixed integer key and the false flag.
 */
package account.ui;

import lambdas.ComposableLambda;
import functions.ComposableFunction3;
import functions.SuspendFunction2;

public final class FeedbackSheetLambdas {

  public static final account.ui.FeedbackSheetLambdas INSTANCE;
  /**
   * The transform fields do not follow variant order: A to F use variants 3 and 6 to 10, while G
   * and H use 4 and 5.
   */
  private static ComposableFunction3 transformA;
  private static ComposableFunction3 transformB;
  private static ComposableFunction3 transformC;
  private static ComposableFunction3 transformD;
  private static ComposableFunction3 transformE;
  private static ComposableFunction3 transformF;
  private static ComposableFunction3 transformG;
  private static ComposableFunction3 transformH;
  /**
   * Renders FeedbackContent case 2, which is a progress indicator.
   */
  private static SuspendFunction2 sheetBody;
  private static SuspendFunction2 instagramLink;
  private static SuspendFunction2 xLink;
  private static SuspendFunction2 youtubeLink;
  private static SuspendFunction2 facebookLink;
  private static SuspendFunction2 websiteLink;

  static {
    account.ui.FeedbackSheetLambdas instance = new account.ui.FeedbackSheetLambdas();
    INSTANCE = instance;
    // One local is reused for every SettingsItemsContent. Each lambda captures the instance
    // current at its own construction, so reassigning the local afterwards leaves the earlier
    // lambdas unchanged.
    SettingsItemsContent content = new SettingsItemsContent(3);
    transformA = new ComposableLambda(content, false, 2061878681);
    content = new SettingsItemsContent(6);
    transformB = new ComposableLambda(content, false, -981611006);
    content = new SettingsItemsContent(7);
    transformC = new ComposableLambda(content, false, 389206932);
    content = new SettingsItemsContent(8);
    transformD = new ComposableLambda(content, false, 1012767549);
    content = new SettingsItemsContent(9);
    transformE = new ComposableLambda(content, false, -1748437434);
    content = new SettingsItemsContent(10);
    transformF = new ComposableLambda(content, false, 540770140);
    content = new SettingsItemsContent(4);
    transformG = new ComposableLambda(content, false, 68772731);
    content = new SettingsItemsContent(5);
    transformH = new ComposableLambda(content, false, -1209359576);
    // The link lambdas that follow use variants 3 to 7, which match the FeedbackContent cases for
    // the Instagram, X, YouTube, Facebook and website icons.
    FeedbackContent linkContent = new FeedbackContent(2);
    sheetBody = new ComposableLambda(linkContent, false, -885863596);
    linkContent = new FeedbackContent(3);
    instagramLink = new ComposableLambda(linkContent, false, 1545084734);
    linkContent = new FeedbackContent(4);
    xLink = new ComposableLambda(linkContent, false, -1134580363);
    linkContent = new FeedbackContent(5);
    youtubeLink = new ComposableLambda(linkContent, false, -186090634);
    linkContent = new FeedbackContent(6);
    facebookLink = new ComposableLambda(linkContent, false, 762399095);
    linkContent = new FeedbackContent(7);
    websiteLink = new ComposableLambda(linkContent, false, 1710888824);
  }

  public static ComposableFunction3 getTransformA() {
    return transformA;
  }

  public static ComposableFunction3 getTransformB() {
    return transformB;
  }

  public static ComposableFunction3 getTransformC() {
    return transformC;
  }

  public static ComposableFunction3 getTransformD() {
    return transformD;
  }

  public static ComposableFunction3 getTransformE() {
    return transformE;
  }

  public static ComposableFunction3 getTransformF() {
    return transformF;
  }

  public static ComposableFunction3 getTransformG() {
    return transformG;
  }

  public static ComposableFunction3 getTransformH() {
    return transformH;
  }

  public static SuspendFunction2 getSheetBody() {
    return sheetBody;
  }

  public static SuspendFunction2 getInstagramLink() {
    return instagramLink;
  }

  public static SuspendFunction2 getXLink() {
    return xLink;
  }

  public static SuspendFunction2 getYoutubeLink() {
    return youtubeLink;
  }

  public static SuspendFunction2 getFacebookLink() {
    return facebookLink;
  }

  public static SuspendFunction2 getWebsiteLink() {
    return websiteLink;
  }
}
