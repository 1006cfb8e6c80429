package bratarex.electronicsquestionsmcq;

/**
 * The launcher screen: the section list alone.
 */
public class HomeActivity extends BaseActivity {

}
